/*
 * Maps a JSON object holding a "pc" array of Pc entries and a "us" Boolean. The list starts empty
 * so a missing "pc" key gives an empty list, while us stays null when absent.
 */
package com.mirodex.notables.Models.Family.Persons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Np {

    @Expose
    @SerializedName("pc")
    private List<Pc> pc = new ArrayList<Pc>();

    @Expose
    @SerializedName("us")
    private Boolean us;

    public Np() {
    }

    public List<Pc> getPc() {
        return pc;
    }

    public void setPc(List<Pc> pc) {
        this.pc = pc;
    }

    public Boolean getUs() {
        return us;
    }

    public void setUs(Boolean us) {
        this.us = us;
    }

}
