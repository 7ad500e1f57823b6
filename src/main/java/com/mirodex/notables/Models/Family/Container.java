package com.mirodex.notables.Models.Family;

import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Container" of a person-family reply: the person the family was asked for ("focus") and
 * the persons of that family with their links. Not to be confused with Persons.Container, which
 * holds the persons' details.
 */
public class Container {

    /**
     * Null when the reply has no "focus".
     */
    @SerializedName("focus")
    @Expose
    private IdentifierWrapper focus;
    /**
     * Starts empty, so an absent "Persons" gives an empty list; a JSON null makes it null.
     */
    @SerializedName("Persons")
    @Expose
    private List<Person> Persons = new ArrayList<Person>();

    public IdentifierWrapper getFocus() {
        return focus;
    }

    public List<Person> getPersons() {
        return Persons;
    }

}
