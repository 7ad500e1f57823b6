/*
 * Maps "FromPath" and "FromFeed" JSON text to enum constants.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

public enum ShareFromType
{
    @SerializedName("FromPath") PATH,
    @SerializedName("FromFeed") FEED,
    UNKNOWN;
}
