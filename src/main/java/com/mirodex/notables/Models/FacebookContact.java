package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of the "contacts" array: a Facebook friend, by Facebook id and name.
 */
public class FacebookContact {

    /**
     * The Facebook id, usable as a ProfilePictureView profile id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
