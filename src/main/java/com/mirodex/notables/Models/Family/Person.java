/*
 * Pairs a person's identifier with the list of that person's relationship links, each a Family
 * object, as read from JSON.
 */
package com.mirodex.notables.Models.Family;

import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Person {

    @SerializedName("gid")
    @Expose
    private IdentifierWrapper gid;
    /**
     * Starts as an empty list so that a person with no Family key still yields a list to iterate,
     * though an explicit JSON null or setFamily(null) leaves it null.
     */
    @SerializedName("Family")
    @Expose
    private List<Family> Family = new ArrayList<Family>();

    /**
     * 
     * @return
     *     The gid
     */
    public IdentifierWrapper getGid() {
        return gid;
    }

    /**
     * 
     * @param gid
     *     The gid
     */
    public void setGid(IdentifierWrapper gid) {
        this.gid = gid;
    }

    /**
     * 
     * @return
     *     The Family
     */
    public List<Family> getFamily() {
        return Family;
    }

    /**
     * 
     * @param Family
     *     The Family
     */
    public void setFamily(List<Family> Family) {
        this.Family = Family;
    }

}
