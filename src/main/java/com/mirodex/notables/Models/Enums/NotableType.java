/*
 * Maps a notable's type text from JSON to an enum constant, with a custom Gson deserializer that
 * falls back to UNKNOWN.
 */
package com.mirodex.notables.Models.Enums;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public enum  NotableType   {
    @SerializedName("Notable") NOTABLE,
    @SerializedName("Friend") FRIEND,
    @SerializedName("Empty") EMPTY,
    @SerializedName("FriendUnlock") FRIENDUNLOCK,
    @SerializedName("TreeInvite") TREEINVITE,
    @SerializedName("TreeWork") TREEWORK,
    @SerializedName("Preview") PREVIEW,
    @SerializedName("Notifications") NOTIFICATIONS,
    @SerializedName("DNAPurchase") DNAPURCHASE,
    @SerializedName("AppReview") APPREVIEW,
    @SerializedName("HistoricalEpisode") HISTORICALEPISODE,
    UNKNOWN;
    /**
     * Takes effect only when registered with a Gson builder; without it, Gson's default enum
     * handling uses the SerializedName values and yields null for unknown text.
     */
    static public class NotableTypeDeserializer implements JsonDeserializer<NotableType> {
        @Override
        public NotableType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            NotableType[] notableTypes = NotableType.values();
            for (NotableType item : notableTypes) {
                // Compares against the constant name, not the SerializedName, ignoring case:
                // "FriendUnlock" and "friendunlock" both give FRIENDUNLOCK.
                if (json.getAsString().equalsIgnoreCase(item.name()))
                {
                    return item;
                }
            }
            // Text matching no name, such as "Other", ends here.
            return UNKNOWN;
        }
    }
}
