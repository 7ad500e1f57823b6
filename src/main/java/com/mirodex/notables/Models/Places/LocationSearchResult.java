/*
 * Carries one place search result as parsed by Gson: a name, a numeric id, a level id and a list
 * of ids for the place's hierarchy, each exposed through unchecked getters and setters.
 */
package com.mirodex.notables.Models.Places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchResult {

    @SerializedName("HName")
    @Expose
    private String HName;
    /**
     * Starts empty, so the getter returns an empty list unless JSON or setIdHierarchy supplies
     * another value, null included.
     */
    @SerializedName("IdHierarchy")
    @Expose
    private List<Integer> IdHierarchy = new ArrayList<Integer>();
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("LevelId")
    @Expose
    private Integer LevelId;

    public String getHName() {
        return HName;
    }

    public void setHName(String HName) {
        this.HName = HName;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public List<Integer> getIdHierarchy() {
        return IdHierarchy;
    }

    public void setIdHierarchy(List<Integer> IdHierarchy) {
        this.IdHierarchy = IdHierarchy;
    }

    public Integer getLevelId() {
        return LevelId;
    }

    public void setLevelId(Integer levelId) {
        LevelId = levelId;
    }
}
