package com.mirodex.notables.Models.Family.Persons;

import com.mirodex.notables.Models.Enums.GenderType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One gender of a Person under key "g", read from a persons reply and also sent in the "Genders"
 * list of an added person.
 */
public class Gender {

    @Expose
    @SerializedName("g")
    private GenderType g;

    public Gender(GenderType g) {
        this.g = g;
    }

    public GenderType getGenderType() {
        return g;
    }

}
