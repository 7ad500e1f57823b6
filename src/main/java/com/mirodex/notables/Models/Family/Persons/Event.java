package com.mirodex.notables.Models.Family.Persons;

import com.mirodex.notables.Models.Enums.EventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One event of a Person: "t" its type, "d" its date and "p" its place. Date and place stay raw
 * strings. A type missing from EventType comes back as null.
 */
public class Event {

    @Expose
    @SerializedName("t")
    private EventType t;

    @Expose
    @SerializedName("d")
    private String d;

    @Expose
    @SerializedName("p")
    private String p;

    public Event() {
    }

    public EventType getType() {
        return t;
    }

    public String getDate() {
        return d;
    }

    public String getPlace() {
        return p;
    }

}
