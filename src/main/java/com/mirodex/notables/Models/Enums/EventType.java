/*
 * Event kinds; Gson reads "Birth" and "Death", while UNKNOWN carries no serialized name.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.annotations.SerializedName;

/**
 * Enumerations for event types
 */
public enum EventType {

    @SerializedName("Birth") BIRTH,
    @SerializedName("Death") DEATH,
    UNKNOWN
}
