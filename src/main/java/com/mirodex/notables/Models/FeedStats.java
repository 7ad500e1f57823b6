package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the feed statistics: the item counts of the whole feed, of the hidden and of the
 * favourite items, and one count per category id. Missing counts read as 0.
 */
public class FeedStats {

    @SerializedName("total")
    @Expose
    private int total;
    @SerializedName("hidden")
    @Expose
    private int hidden;
    @SerializedName("favorites")
    @Expose
    private int favorites;
    /**
     * Starts empty, so a response without "categories" gives an empty list rather than null.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList<Category>();

    public int getTotal() {
        return total;
    }

    public int getHidden() {
        return hidden;
    }

    public int getFavorites() {
        return favorites;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
