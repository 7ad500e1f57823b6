/*
 * Maps a versioned list of people: "v" fills version and "Persons" fills a PersonsListWrapper,
 * which starts empty.
 */
package com.mirodex.notables.Models.Family.Persons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Container {

    @Expose
    @SerializedName("v")
    private String version;

    /**
     * Set at construction, so a reply with no "Persons" key still gives an empty wrapper rather
     * than null; an explicit JSON null or setPersons(null) replaces it.
     */
    @Expose
    @SerializedName("Persons")
    private PersonsListWrapper Persons = new PersonsListWrapper();

    public Container() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public PersonsListWrapper getPersons() {
        return Persons;
    }

    public void setPersons(PersonsListWrapper Persons) {
        this.Persons = Persons;
    }

}
