/*
 * Maps one-letter relationship codes from JSON, such as "F" or "W", to enum constants.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum RelationshipType {
    @SerializedName("F") FATHER,
    @SerializedName("M") MOTHER,
    @SerializedName("C") CHILD,
    @SerializedName("H") HUSBAND,
    @SerializedName("W") WIFE,
    UNKNOWN;
}
