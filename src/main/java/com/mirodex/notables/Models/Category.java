package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the feed statistics: a backend category id (the values of FeedItemCategoryId) and
 * the number of feed items in it.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("count")
    @Expose
    private int count;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
