package com.mirodex.notables.Models.Family.Persons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One name of a Person: "g" the given name, "s" the surname. Either is null when absent.
 */
public class Name {

    @Expose
    @SerializedName("g")
    private String g;

    @Expose
    @SerializedName("s")
    private String s;

    public Name() {
    }

    public String getGivenName() {
        return g;
    }

    public String getSurname() {
        return s;
    }

}
