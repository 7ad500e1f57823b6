package com.mirodex.notables.Models.Family.Persons;

import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One person of a persons lookup reply, in the short keys of the genealogy API. The lists start
 * empty, so an absent key gives an empty list; callers that read get(0) still need an entry.
 */
public class Person {

    @Expose
    @SerializedName("gid")
    private IdentifierWrapper gid;

    @Expose
    @SerializedName("Names")
    private List<Name> names = new ArrayList<Name>();

    @Expose
    @SerializedName("Genders")
    private List<Gender> genders = new ArrayList<Gender>();

    @Expose
    @SerializedName("Events")
    private List<Event> events = new ArrayList<Event>();

    /**
     * Living flag. Primitive, so a missing "l" reads as false.
     */
    @Expose
    @SerializedName("l")
    private boolean l;

    /**
     * The person's photo URL, null when the person has none.
     */
    @Expose
    @SerializedName("ppid")
    private String ppid;

    public Person() {
    }

    public IdentifierWrapper getGid() {
        return gid;
    }

    public List<Name> getNames() {
        return names;
    }

    public List<Gender> getGenders() {
        return genders;
    }

    public List<Event> getEvents() {
        return events;
    }

    public boolean isLiving() {
        return l;
    }

    public String getPpid() {
        return ppid;
    }

}
