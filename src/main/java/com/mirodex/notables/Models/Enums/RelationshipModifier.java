/*
 * Maps short relationship-qualifier codes from JSON, such as "pcb" or "spu", to enum constants for
 * parent–child and spouse links.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum RelationshipModifier
{
    @SerializedName("pcb") PARENT_CHILD_BIOLOGICAL,
    @SerializedName("pca") PARENT_CHILD_ADOPTED,
    @SerializedName("pcst") PARENT_CHILD_STEP,
    @SerializedName("pcfo") PARENT_CHILD_FOSTER,
    @SerializedName("pcr") PARENT_CHILD_RELATED,
    @SerializedName("pcg") PARENT_CHILD_GUARDIAN,
    @SerializedName("pcp") PARENT_CHILD_PRIVATE,
    @SerializedName("pcu") PARENT_CHILDUNKNOWN,
    @SerializedName("sps") SPOUSE_SPOUSE,
    @SerializedName("sppa") SPOUSE_PARTNER,
    @SerializedName("spfr") SPOUSE_FRIEND,
    @SerializedName("spsi") SPOUSE_SINGLE,
    @SerializedName("spo") SPOUSE_OTHER,
    @SerializedName("spu") SPOUSE_UNKNOWN,
    /**
     * Carries no code, so Gson's default handling reads only the literal "UNKNOWN" into it; other
     * unlisted codes read as null.
     */
    UNKNOWN
}
