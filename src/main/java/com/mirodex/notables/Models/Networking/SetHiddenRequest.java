package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for hiding a feed item or showing it again. The key is the one the feed item's properties
 * carry.
 */
public class SetHiddenRequest {

    @Expose
    @SerializedName("hidden")
    private Boolean mHidden;

    public SetHiddenRequest(Boolean aHidden) {

        this.mHidden = aHidden;
    }
}
