/*
 * Holds a diagnostic block read from JSON: a single string and a list of strings, each under its
 * own key.
 */
package com.mirodex.notables.Models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DebugInfo {

    @SerializedName("ListTreePersonas2")
    @Expose
    private String listTreePersonas2;
    /**
     * Starts empty rather than null, and stays empty when the key is absent, but Gson replaces it
     * with null when the JSON holds an explicit null, and setStopwatch accepts null too.
     */
    @SerializedName("Stopwatch")
    @Expose
    private List<String> Stopwatch = new ArrayList<String>();

    /**
     * 
     * @return
     *     The listTreePersonas2
     */
    public String getListTreePersonas2() {
        return listTreePersonas2;
    }

    /**
     * 
     * @param listTreePersonas2
     *     The ListTreePersonas2
     */
    public void setListTreePersonas2(String listTreePersonas2) {
        this.listTreePersonas2 = listTreePersonas2;
    }

    /**
     * 
     * @return
     *     The Stopwatch
     */
    public List<String> getStopwatch() {
        return Stopwatch;
    }

    /**
     * 
     * @param Stopwatch
     *     The Stopwatch
     */
    public void setStopwatch(List<String> Stopwatch) {
        this.Stopwatch = Stopwatch;
    }

}
