/*
 * Checks the custom Gson deserializers of three enums: gender letters in any case, notable types
 * by name, and category ids by number, each falling back to UNKNOWN when nothing matches.
 */
package com.mirodex.notables.Models.Enums;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class EnumDeserializersTest {

    /**
     * One Gson instance with all three adapters registered; without a registration Gson would map
     * enums by constant name instead.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(GenderType.class, new GenderType.GenderTypeDeserializer())
            .registerTypeAdapter(NotableType.class, new NotableType.NotableTypeDeserializer())
            .registerTypeAdapter(FeedItemCategoryId.class, new FeedItemCategoryId.FeedItemCategoryDeserializer())
            .create();

    @Test
    public void genderIsCaseInsensitiveAndFallsBackToUnknown() {
        assertEquals(GenderType.MALE, gson.fromJson("\"M\"", GenderType.class));
        assertEquals(GenderType.FEMALE, gson.fromJson("\"f\"", GenderType.class));
        // A lowercase letter outside male and female still gives UNKNOWN.
        assertEquals(GenderType.UNKNOWN, gson.fromJson("\"u\"", GenderType.class));
    }

    @Test
    public void notableTypeMatchesTheNameAndFallsBackToUnknown() {
        assertEquals(NotableType.HISTORICALEPISODE, gson.fromJson("\"HistoricalEpisode\"", NotableType.class));
        assertEquals(NotableType.UNKNOWN, gson.fromJson("\"Something\"", NotableType.class));
    }

    @Test
    public void categoryIdTakesTheFirstConstantWithTheNumber() {
        // Several constants may share a number and the first declared one wins, so 30 and 15
        // resolve to PRESIDENT and MILITARY, while 999 matches none.
        assertEquals(FeedItemCategoryId.PRESIDENT, gson.fromJson("30", FeedItemCategoryId.class));
        assertEquals(FeedItemCategoryId.MILITARY, gson.fromJson("15", FeedItemCategoryId.class));
        assertEquals(FeedItemCategoryId.UNKNOWN, gson.fromJson("999", FeedItemCategoryId.class));
    }
}
