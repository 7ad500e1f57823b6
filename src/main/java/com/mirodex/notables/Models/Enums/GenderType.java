/*
 * Represents gender as a JSON code and as display text. getJSONValue gives the code for MALE and
 * FEMALE, GenderTypeDeserializer reuses it to match incoming strings, and getRepresentationValue
 * picks a localized string through a Context.
 */
package com.mirodex.notables.Models.Enums;

import android.content.Context;

import com.mirodex.notables.R;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Gender types from server
 *
 */
public enum GenderType {
    @SerializedName("m") MALE,
    @SerializedName("f") FEMALE,
    @SerializedName("u") UNKNOWN;

    /**
     * Only MALE and FEMALE get a letter code; UNKNOWN takes the default branch.
     */
    public static String getJSONValue(GenderType genderType) {
        String value;
        switch (genderType) {
            case MALE:
                value = "m";
                break;
            case FEMALE:
                value = "f";
                break;

            default:
                value = "";
        }

        return value;
    }

    public static String getRepresentationValue(Context context, GenderType genderType) {
        String representation;

        // UNKNOWN reaches the default branch and is shown as not specified.
        switch (genderType) {
            case MALE:
                representation = context.getString(R.string.gender_male);
                break;
            case FEMALE:
                representation = context.getString(R.string.gender_female);
                break;
            default:
                representation = context.getString(R.string.gender_not_specified);
                break;
        }

        return representation;
    }

    public static class GenderTypeDeserializer implements JsonDeserializer<GenderType> {
        @Override
        public GenderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // Comparison ignores case, so "M" decodes as MALE; a string matching no code, such as
            // "u", drops to the UNKNOWN return.
            for (GenderType genderType : GenderType.values()) {
                if (json.getAsString().equalsIgnoreCase(GenderType.getJSONValue(genderType))) {
                    return genderType;
                }
            }

            return UNKNOWN;
        }
    }
}
