/*
 * Describes one relationship link read from JSON: its type code, the target's identifier, a
 * modifier code and an md string, each under a short key.
 */
package com.mirodex.notables.Models.Family;

import com.mirodex.notables.Models.Enums.RelationshipModifier;
import com.mirodex.notables.Models.Enums.RelationshipType;
import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Family {

    /**
     * Getters and setters use longer names than the keys, so getType reads t, getTargetGid reads
     * tgid and getModifier reads mod.
     */
    @SerializedName("t")
    @Expose
    private RelationshipType t;
    @SerializedName("tgid")
    @Expose
    private IdentifierWrapper tgid;
    @SerializedName("mod")
    @Expose
    private RelationshipModifier mod;
    @SerializedName("md")
    @Expose
    private String md;

    /**
     * 
     * @return
     *     The t
     */
    public RelationshipType getType() {
        return t;
    }

    /**
     * 
     * @param t
     *     The t
     */
    public void setType(RelationshipType t) {
        this.t = t;
    }

    /**
     * 
     * @return
     *     The tgid
     */
    public IdentifierWrapper getTargetGid() {
        return tgid;
    }

    /**
     * 
     * @param tgid
     *     The tgid
     */
    public void setTargetGid(IdentifierWrapper tgid) {
        this.tgid = tgid;
    }

    /**
     * 
     * @return
     *     The mod
     */
    public RelationshipModifier getModifier() {
        return mod;
    }

    /**
     * 
     * @param mod
     *     The mod
     */
    public void setModifier(RelationshipModifier mod) {
        this.mod = mod;
    }

    /**
     * 
     * @return
     *     The md
     */
    public String getMd() {
        return md;
    }

    /**
     * 
     * @param md
     *     The md
     */
    public void setMd(String md) {
        this.md = md;
    }

}
