package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for marking a feed item as favourite or not. The key is the one the feed item's properties
 * carry.
 */
public class SetFavoriteRequest {

    @Expose
    @SerializedName("favorite")
    private Boolean mFavorite;

    public SetFavoriteRequest(Boolean aFavorite) {

        this.mFavorite = aFavorite;
    }
}
