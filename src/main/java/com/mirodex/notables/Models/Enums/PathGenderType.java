/*
 * Maps the single-letter gender codes "m" and "f" from JSON to enum constants.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum PathGenderType
{
    @SerializedName("m") MALE,
    @SerializedName("f") FEMALE,
    UNKNOWN
}
