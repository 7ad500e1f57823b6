/*
 * Identifier kinds; Gson reads "Facebook" as FACEBOOK, and nothing maps to UNKNOWN.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum IdentifierType {
    @SerializedName("Facebook") FACEBOOK,
    UNKNOWN
}
