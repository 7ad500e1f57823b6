/*
 * Holds one JSON record, mapped by Gson through the @SerializedName keys, that pairs a person id
 * and a tree id with a kinship label and a list of path strings from a root person; every field is
 * read and written through plain getters and setters with no checks.
 */
package com.mirodex.notables.Models.Path;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Cluster {

    @SerializedName("kinshipFromRootPerson")
    @Expose
    private String kinshipFromRootPerson;
    /**
     * Starts as an empty list, so a Cluster made with the default constructor, or parsed from JSON
     * lacking this key, returns an empty list rather than null.
     */
    @SerializedName("pathFromRootPerson")
    @Expose
    private List<String> pathFromRootPerson = new ArrayList<String>();
    @SerializedName("personGid")
    @Expose
    private String personGid;
    @SerializedName("bigTreeGid")
    @Expose
    private String bigTreeGid;

    public String getKinshipFromRootPerson() {
        return kinshipFromRootPerson;
    }

    public void setKinshipFromRootPerson(String kinshipFromRootPerson) {
        this.kinshipFromRootPerson = kinshipFromRootPerson;
    }

    public List<String> getPathFromRootPerson() {
        return pathFromRootPerson;
    }

    public void setPathFromRootPerson(List<String> pathFromRootPerson) {
        this.pathFromRootPerson = pathFromRootPerson;
    }

    public String getPersonGid() {
        return personGid;
    }

    public void setPersonGid(String personGid) {
        this.personGid = personGid;
    }

    public String getBigTreeGid() {
        return bigTreeGid;
    }

    public void setBigTreeGid(String bigTreeGid) {
        this.bigTreeGid = bigTreeGid;
    }

}
