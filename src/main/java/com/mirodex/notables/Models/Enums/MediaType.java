/*
 * Media reference kinds; Gson maps each of the three upper-case JSON names to one constant.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum MediaType {
    @SerializedName("ANCESTRY_MEDIA_ID") TYPE_ANCESTRY,
    @SerializedName("FACEBOOK_URL") TYPE_FACEBOOK,
    @SerializedName("NONE") TYPE_NONE
}
