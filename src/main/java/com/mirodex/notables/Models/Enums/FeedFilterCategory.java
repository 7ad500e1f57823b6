/*
 * Defines the filter categories offered for the feed and, for each one, produces a user-facing
 * label, the list of FeedItemCategoryId values it stands for, and an int drawable constant for its
 * icon. The three switch methods are independent, each with its own case list, so a new constant
 * needs a case in displayName, backendCategories and getImageDrawable or it silently falls to that
 * method's default. Several filters collapse more than one FeedItemCategoryId, for example ACTORS
 * expands to both ACTOR and ACTRESS. The no-argument getImageDrawable just hands this to the
 * one-argument form, which decides only from its parameter.
 */
package com.mirodex.notables.Models.Enums;

import com.mirodex.notables.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ALL, HIDDEN and FAVORITES map to no FeedItemCategoryId at all, and UNKNOWN is the only constant
 * that reaches the default branch of all three switch methods.
 */
public enum FeedFilterCategory {
    ALL,
    HIDDEN,
    FACEBOOK,
    NEARBY,
    FAVORITES,
    ACTORS,
    ARTIST,
    AUTHOR,
    BUSINESS,
    CRIME_FIGHTER,
    ODDITY,
    EDUCATOR,
    ENTERTAINER,
    EXPLORER,
    MEDAL_OF_HONOR,
    MILITARY,
    HISTORICAL,
    MUSICIAN,
    PHILANTHROPIST,
    POLITICIAN,
    RELIGIOUS,
    ROYALTY,
    SCIENTIST,
    SOCIAL_REFORMER,
    SPORT,
    SUFFRAGIST,
    PRESIDENT,
    SUPREME_COURT,
    VICTIM,
    JOURNALIST,
    UNKNOWN;

    /**
     * Helper function to generate the appropriate display name row based on the enum
     *
     * @return String - name displayed for enum category
     */
    public String displayName() {
        // Initialised before the switch so UNKNOWN, the only constant without a case, falls
        // through the default and returns this initial value; the method never returns null.
        String categoryName = "";
        // Labels are fixed English text written inline, unlike GenderType.getRepresentationValue,
        // which reads its text through a Context.
        switch (this) {
            case ALL:
                categoryName = "All";
                break;
            case HIDDEN:
                categoryName = "Hidden";
                break;
            case FACEBOOK:
                categoryName = "Facebook";
                break;
            case NEARBY:
                categoryName = "Nearby";
                break;
            case FAVORITES:
                categoryName = "Favorites";
                break;
            case ACTORS:
                // Labels of merged filters name every group they cover; ACTORS is paired with
                // ACTOR and ACTRESS in backendCategories.
                categoryName = "Actors & Actresses";
                break;
            case ARTIST:
                categoryName = "Artists and Architects";
                break;
            case AUTHOR:
                categoryName = "Authors and Writers";
                break;
            case BUSINESS:
                categoryName = "Business Magnates";
                break;
            case CRIME_FIGHTER:
                categoryName = "Crime Fighters and Lawyers";
                break;
            case ODDITY:
                // This label also names criminals, matching backendCategories, which folds
                // CRIMINAL in with ODDITY.
                categoryName = "Criminals, Eccentrics and Oddities";
                break;
            case EDUCATOR:
                categoryName = "Educators";
                break;
            case ENTERTAINER:
                categoryName = "Entertainers & Magicians";
                break;
            case EXPLORER:
                categoryName = "Explorers and Adventurers";
                break;
            case MEDAL_OF_HONOR:
                categoryName = "Medal of Honor Recipients";
                break;
            case MILITARY:
                categoryName = "Military Figures";
                break;
            case HISTORICAL:
                categoryName = "Historical Figures";
                break;
            case MUSICIAN:
                categoryName = "Musicians and Composers";
                break;
            case PHILANTHROPIST:
                categoryName = "Philanthropists";
                break;
            case POLITICIAN:
                categoryName = "Politicians";
                break;
            case RELIGIOUS:
                categoryName = "Religious Figures";
                break;
            case ROYALTY:
                categoryName = "Royalty";
                break;
            case SCIENTIST:
                categoryName = "Scientists and Inventors";
                break;
            case SOCIAL_REFORMER:
                categoryName = "Social Reformers";
                break;
            case SPORT:
                categoryName = "Sports Figures";
                break;
            case SUFFRAGIST:
                categoryName = "Suffragists";
                break;
            case PRESIDENT:
                // PRESIDENT also covers first ladies, matching the PRESIDENT plus FIRST_LADY pair
                // in backendCategories.
                categoryName = "US Presidents & US First Ladies";
                break;
            case SUPREME_COURT:
                categoryName = "US Supreme Court Justices";
                break;
            case JOURNALIST:
                categoryName = "Journalists";
                break;
            case VICTIM:
                categoryName = "Victim";
                break;
            // Reached only by UNKNOWN, leaving categoryName at its initial value.
            default:
                break;
        }
        return categoryName;
    }

    /**
     * Using the enums, we can determine which of the numeric categories to use to generate a feed response
     * This is because some categories we have collapsed into one on the front-end
     *
     * @return {@link List} of {@link FeedItemCategoryId} backend categories
     */
    public List<FeedItemCategoryId> backendCategories() {
        // Every call builds a fresh ArrayList, so a caller may add to or remove from the result
        // without changing what later calls return.
        List<FeedItemCategoryId> backendCategories;
        switch (this) {
            // ALL, HIDDEN and FAVORITES give an empty list, not null; they stand for no category
            // id, so code using the list must handle size zero.
            case ALL:
                backendCategories = new ArrayList<>();
                break;
            case HIDDEN:
                backendCategories = new ArrayList<>();
                break;
            case FACEBOOK:
                // FACEBOOK and NEARBY each map to the FeedItemCategoryId of the same name, whose
                // values are 0 and -100.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.FACEBOOK));
                break;
            case NEARBY:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.NEARBY));
                break;
            case FAVORITES:
                backendCategories = new ArrayList<>();
                break;
            case ACTORS:
                // One filter, two ids: ACTORS yields [ACTOR, ACTRESS], whose getValue() results
                // are 1 and 2.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.ACTOR, FeedItemCategoryId.ACTRESS));
                break;
            case ARTIST:
                // Single-id filters wrap one constant, e.g. ARTIST gives [ARTIST] with value 4 and
                // EDUCATOR gives [EDUCATOR] with value 9.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.ARTIST));
                break;
            case AUTHOR:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.AUTHOR));
                break;
            case BUSINESS:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.BUSINESS));
                break;
            case CRIME_FIGHTER:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.CRIME_FIGHTER));
                break;
            case ODDITY:
                // ODDITY yields [ODDITY, CRIMINAL], values 8 and 19.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.ODDITY, FeedItemCategoryId.CRIMINAL));
                break;
            case EDUCATOR:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.EDUCATOR));
                break;
            case ENTERTAINER:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.ENTERTAINER));
                break;
            case EXPLORER:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.EXPLORER));
                break;
            case MEDAL_OF_HONOR:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.MEDAL_OF_HONOR));
                break;
            case MILITARY:
                // MILITARY maps to VETERAN, not to FeedItemCategoryId.MILITARY; both constants
                // carry 15, so getValue() gives 15 either way.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.VETERAN));
                break;
            case HISTORICAL:
                // HISTORICAL yields [HISTORICAL_FIGURE, NATIVE_AMERICAN], values 16 and 18.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.HISTORICAL_FIGURE, FeedItemCategoryId.NATIVE_AMERICAN));
                break;
            case MUSICIAN:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.MUSICIAN));
                break;
            case PHILANTHROPIST:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.PHILANTHROPIST));
                break;
            case POLITICIAN:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.POLITICIAN));
                break;
            case RELIGIOUS:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.RELIGIOUS));
                break;
            case ROYALTY:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.ROYALTY));
                break;
            case SCIENTIST:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.SCIENTIST));
                break;
            case SOCIAL_REFORMER:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.SOCIAL_REFORMER));
                break;
            case SPORT:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.SPORT));
                break;
            case SUFFRAGIST:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.SUFFRAGIST));
                break;
            case PRESIDENT:
                // PRESIDENT yields [PRESIDENT, FIRST_LADY], values 30 and 29, in that order.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.PRESIDENT, FeedItemCategoryId.FIRST_LADY));
                break;
            case SUPREME_COURT:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.SUPREME_COURT));
                break;
            case JOURNALIST:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.JOURNALIST));
                break;
            case VICTIM:
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.VICTIM));
                break;
            default:
                // Only UNKNOWN lands here, giving a one-element list holding
                // FeedItemCategoryId.UNKNOWN, whose value is -1, rather than an empty list.
                backendCategories = new ArrayList<>(Arrays.asList(FeedItemCategoryId.UNKNOWN));
                break;
        }
        return backendCategories;
    }

    /**
     * Helper function to generate the appropriate image resource ID based on the enum
     *
     * @return int - based on enum value
     */
    public int getImageDrawable() {
        // Passes this as the argument, so the result is the same as calling getImageDrawable(this)
        // directly.
        return getImageDrawable(this);
    }

    /**
     * Helper function to generate the appropriate image resource ID based on the enum
     *
     * @param feedFilter {@link FeedFilterCategory} - feed filter enum for which to grab the proper image drawable
     * @return int - drawable resource based on the enum value passed in
     */

    public int getImageDrawable(FeedFilterCategory feedFilter) {
        // Only the parameter is switched on, never the receiver, so any constant can be used to
        // look up any other constant's icon.
        switch (feedFilter) {
            case HIDDEN:
                // HIDDEN and FAVORITES have icons of their own although backendCategories gives
                // them empty lists.
                return R.drawable.img_ntb_category_filter_hidden;
            case FACEBOOK:
                return R.drawable.img_ntb_category_filter_facebook;
            case NEARBY:
                return R.drawable.nearby;
            case FAVORITES:
                return R.drawable.img_ntb_category_filter_favorite;
            case ACTORS:
                // ACTORS uses the same drawable constant that FeedItemCategoryId gives both ACTOR
                // and ACTRESS.
                return R.drawable.img_ntb_category_filter_actors;
            case ARTIST:
                return R.drawable.img_ntb_category_filter_artist;
            case AUTHOR:
                return R.drawable.img_ntb_category_filter_writers;
            case BUSINESS:
                return R.drawable.img_ntb_category_filter_business;
            case CRIME_FIGHTER:
                return R.drawable.img_ntb_category_filter_lawyers;
            case ODDITY:
                return R.drawable.img_ntb_category_filter_victims;
            case VICTIM:
                // VICTIM shares this drawable constant with the ODDITY case above it.
                return R.drawable.img_ntb_category_filter_victims;
            case EDUCATOR:
                return R.drawable.img_ntb_category_filter_educator;
            case ENTERTAINER:
                return R.drawable.img_ntb_category_filter_entertainer;
            case EXPLORER:
                return R.drawable.img_ntb_category_filter_explorer;
            case MEDAL_OF_HONOR:
                return R.drawable.img_ntb_category_filter_medal_of_honor;
            case MILITARY:
                return R.drawable.img_ntb_category_filter_military;
            case HISTORICAL:
                return R.drawable.img_ntb_category_filter_historical;
            case MUSICIAN:
                return R.drawable.img_ntb_category_filter_music;
            case PHILANTHROPIST:
                return R.drawable.img_ntb_category_filter_philanthropist;
            case POLITICIAN:
                return R.drawable.img_ntb_category_filter_politicians;
            case RELIGIOUS:
                return R.drawable.img_ntb_category_filter_religious;
            case ROYALTY:
                return R.drawable.img_ntb_category_filter_royalty;
            case SCIENTIST:
                return R.drawable.img_ntb_category_filter_scientists;
            case SOCIAL_REFORMER:
                return R.drawable.img_ntb_category_filter_reformers;
            case SPORT:
                return R.drawable.img_ntb_category_filter_sports;
            case SUFFRAGIST:
                return R.drawable.img_ntb_category_filter_suffragists;
            case PRESIDENT:
                // PRESIDENT uses the same drawable constant as FeedItemCategoryId.PRESIDENT.
                return R.drawable.img_ntb_category_filter_president;
            case SUPREME_COURT:
                return R.drawable.img_ntb_category_filter_justices;
            case JOURNALIST:
                return R.drawable.img_ntb_category_filter_journalist;
            default:
                // ALL has no case, so it shares this fallback icon with UNKNOWN.
                return R.drawable.img_ntb_category_filter_related;
        }
    }
}
