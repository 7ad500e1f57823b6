/*
 * Maps numeric category ids to enum constants and chooses an icon for each. Each constant keeps
 * its id in mValue, and @SerializedName hands Gson the same id as text for annotation-based
 * mapping, while FeedItemCategoryDeserializer instead compares a JSON number with getValue().
 * getImageDrawable turns a constant into a Drawable by passing the int from
 * getImageDrawableResourceId to ContextCompat.getDrawable.
 */
package com.mirodex.notables.Models.Enums;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.mirodex.notables.R;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * The backend request and responses use a category id instead of text.
 * This enum is used to parse the value and provide the matching image
 * for each category.
 */
public enum FeedItemCategoryId {
    /**
     * Ids are not contiguous: 3, 12, 14 and 22 have no constant, so the deserializer turns them
     * into UNKNOWN.
     */
    @SerializedName("0") FACEBOOK(0),
    @SerializedName("1") ACTOR(1),
    @SerializedName("2") ACTRESS(2),
    @SerializedName("4") ARTIST(4),
    @SerializedName("5") AUTHOR(5),
    @SerializedName("6") BUSINESS(6),
    @SerializedName("7") CRIME_FIGHTER(7),
    @SerializedName("8") ODDITY(8),
    @SerializedName("9") EDUCATOR(9),
    @SerializedName("10") ENTERTAINER(10),
    @SerializedName("11") EXPLORER(11),
    @SerializedName("13") MEDAL_OF_HONOR(13),
    /**
     * MILITARY and VETERAN share 15; the deserializer scans values() in declaration order, so an
     * incoming 15 always becomes MILITARY.
     */
    @SerializedName("15") MILITARY(15),
    @SerializedName("15") VETERAN(15),
    @SerializedName("16") HISTORICAL_FIGURE(16),
    @SerializedName("17") MUSICIAN(17),
    @SerializedName("18") NATIVE_AMERICAN(18),
    @SerializedName("19") CRIMINAL(19),
    @SerializedName("20") PHILANTHROPIST(20),
    @SerializedName("21") POLITICIAN(21),
    @SerializedName("23") RELIGIOUS(23),
    @SerializedName("24") ROYALTY(24),
    @SerializedName("25") SCIENTIST(25),
    @SerializedName("26") SOCIAL_REFORMER(26),
    @SerializedName("27") SPORT(27),
    @SerializedName("28") SUFFRAGIST(28),
    @SerializedName("29") FIRST_LADY(29),
    @SerializedName("30") PRESIDENT(30),
    @SerializedName("31") SUPREME_COURT(31),
    @SerializedName("32") VICTIM(32),
    @SerializedName("33") JOURNALIST(33),
    /**
     * HISTORICALEPISODE and NEARBY use negative ids, -15 and -100, and UNKNOWN uses -1, none of
     * them in the 0 to 33 range of the others.
     */
    @SerializedName("-15") HISTORICALEPISODE(-15),
    @SerializedName("-100") NEARBY(-100),

    /**
     * Category ID returned that is not yet defined.
     */
    UNKNOWN(-1);

    /**
     * Set once by the constructor and read through getValue(), both by the deserializer and by
     * callers.
     */
    private final int mValue;

    FeedItemCategoryId(int value) {
        this.mValue = value;
    }

    public int getValue(){
        return mValue;
    }

    /**
     * Helper function to generate the appropriate image resource ID based on the enum
     *
     * @param categoryId - enum for which to grab the proper image drawable
     *
     * @return {@link Drawable}
     */
    public static Drawable getImageDrawable(Context context, FeedItemCategoryId categoryId) {

        // Always passes a drawable constant, because the switch below has a default branch.
        return ContextCompat.getDrawable(context, getImageDrawableResourceId(categoryId));
    }

    private static int getImageDrawableResourceId(FeedItemCategoryId categoryId) {
        int drawableId;
        // Categories that share an icon stack their cases, as ACTOR with ACTRESS, EXPLORER with
        // NATIVE_AMERICAN and ODDITY with CRIMINAL.
        switch (categoryId) {
            case FACEBOOK:
                drawableId = R.drawable.img_ntb_category_filter_facebook;
                break;
            case NEARBY:
                drawableId = R.drawable.nearby;
                break;
            case SUPREME_COURT:
                drawableId = R.drawable.img_ntb_category_filter_justices;
                break;
            case MUSICIAN:
                drawableId = R.drawable.img_ntb_category_filter_music;
                break;
            case ACTOR:
            case ACTRESS:
                drawableId = R.drawable.img_ntb_category_filter_actors;
                break;
            case AUTHOR:
                drawableId = R.drawable.img_ntb_category_filter_writers;
                break;
            case POLITICIAN:
                drawableId = R.drawable.img_ntb_category_filter_politicians;
                break;
            case ROYALTY:
                drawableId = R.drawable.img_ntb_category_filter_royalty;
                break;
            case EXPLORER:
            case NATIVE_AMERICAN:
                drawableId = R.drawable.img_ntb_category_filter_explorer;
                break;
            case MILITARY:
                drawableId = R.drawable.img_ntb_category_filter_military;
                break;
            case VICTIM:
                drawableId = R.drawable.img_ntb_category_filter_victims;
                break;
            case ENTERTAINER:
                drawableId = R.drawable.img_ntb_category_filter_entertainer;
                break;
            case SPORT:
                drawableId = R.drawable.img_ntb_category_filter_sports;
                break;
            case ARTIST:
                drawableId = R.drawable.img_ntb_category_filter_artist;
                break;
            case BUSINESS:
                drawableId = R.drawable.img_ntb_category_filter_business;
                break;
            case CRIME_FIGHTER:
                drawableId = R.drawable.img_ntb_category_filter_lawyers;
                break;
            case ODDITY:
            case CRIMINAL:
                drawableId = R.drawable.img_ntb_category_filter_criminals;
                break;
            case PHILANTHROPIST:
                drawableId = R.drawable.img_ntb_category_filter_philanthropist;
                break;
            case PRESIDENT:
                drawableId = R.drawable.img_ntb_category_filter_president;
                break;
            case RELIGIOUS:
                drawableId = R.drawable.img_ntb_category_filter_religious;
                break;
            case SCIENTIST:
                drawableId = R.drawable.img_ntb_category_filter_scientists;
                break;
            case SUFFRAGIST:
                drawableId = R.drawable.img_ntb_category_filter_suffragists;
                break;
            case HISTORICALEPISODE:
                drawableId = R.drawable.historical_insights;
                break;
            // Taken by every constant without a case, such as EDUCATOR, VETERAN, HISTORICAL_FIGURE
            // and UNKNOWN; a deserialized 15 becomes MILITARY and so gets the military icon rather
            // than this one.
            default:
                drawableId = R.drawable.img_ntb_category_filter_related;
                break;
        }

        return drawableId;
    }

    /**
     * Registered with Gson, this turns a JSON number into a constant by value instead of by name.
     */
    public static class FeedItemCategoryDeserializer implements JsonDeserializer<FeedItemCategoryId> {
        @Override
        public FeedItemCategoryId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A linear scan over all constants, returning on the first value match.
            for (FeedItemCategoryId id : FeedItemCategoryId.values()){
                // Example: 13 matches MEDAL_OF_HONOR; 22 matches nothing and leaves the loop.
                if (json.getAsInt() == id.getValue()){
                    return id;
                }
            }
            // Ids that match no constant yield UNKNOWN instead of null or an exception.
            return UNKNOWN;
        }
    }
}
