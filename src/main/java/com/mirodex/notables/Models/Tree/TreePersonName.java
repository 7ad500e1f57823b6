package com.mirodex.notables.Models.Tree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One name of a tree person, in the genealogy API's short keys: "g" the given name, "s" the
 * surname.
 */
public class TreePersonName {

    @SerializedName("g")
    @Expose
    private String mFirstName;

    @SerializedName("s")
    @Expose
    private String mLastName;

    public TreePersonName(String firstName, String lastName) {
        mFirstName = firstName;
        mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

}
