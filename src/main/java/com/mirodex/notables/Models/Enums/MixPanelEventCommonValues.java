/*
 * Holds fixed string constants, grouped by the heading comments into property key text and
 * property value text, with no behaviour of its own. All are public static final Strings, so they
 * are compile-time constants copied into each class that reads them, and a changed value takes
 * effect only where that class is recompiled.
 */
package com.mirodex.notables.Models.Enums;

public class MixPanelEventCommonValues {

    //--------------------------------------------------------------------------------------------
    // MixPanel Event Property Key
    //--------------------------------------------------------------------------------------------

    // Property Label
    public static final String LABEL = "Label";

    //--------------------------------------------------------------------------------------------
    // MixPanel Event Property Value
    //--------------------------------------------------------------------------------------------

    public static final String ON = "On";
    public static final String OFF = "Off";

    // Privacy
    public static final String PRIVATE = "Private";
    public static final String PUBLIC = "Public";

    // Permission responses
    public static final String ALLOW = "Allow";
    public static final String DISMISSED = "Dismissed";

    // Yes/No
    public static final String YES = "YES";
    /**
     * These two are upper case while ON and OFF are title case; string comparison in Java is
     * case-sensitive, so "YES" and "Yes" are different values.
     */
    public static final String NO = "NO";

    // Screen
    public static final String OVERFLOW_MENU = "Overflow Menu";
    public static final String NOTABLE_CARD = "Notable Card";
    public static final String USER = "User";
    public static final String NOTABLE = "Notable";
    public static final String SETTINGS = "Settings";
    /**
     * CANCEL and OKAY are upper case, unlike the other values in this group.
     */
    public static final String CANCEL = "CANCEL";
    public static final String OKAY = "OKAY";
    public static final String FEED = "Feed";
    public static final String PRIVACY = "Privacy";
    public static final String TERMS = "Terms";


    // Social Media
    public static final String FACEBOOK = "Facebook";
    public static final String SMS = "Sms";
    public static final String NEARBY = "Nearby";
    public static final String SNAPCHAT = "Snapchat";
    public static final String INSTAGRAM = "Instagram";
    public static final String MORE = "More";

    // Miscellaneous
    public static final String HELP = "Help";
    public static final String NEW_RELATIVES = "New Relatives";


    // Location Context Events
    public static final String UNLOCK_FRIEND_CARD = "Unlock Friend Card";
    /**
     * Holds exactly the same text as the constant of the same name in MixPanelEventType, so the
     * two are interchangeable by value though declared separately.
     */
    public static final String ANCESTRY_START_YOUR_TREE_VIEW = "Ancestry Start Your Tree View";

    //--------------------------------------------------------------------------------------------
    // MixPanel Event Data Property Value
    //--------------------------------------------------------------------------------------------

    public static final String ICON = "Icon";

    // Path
    public static final String IMAGE = "Image";
    public static final String LOHP = "LOHP";
    public static final String RELATIONSHIP_STRING = "Relationship";
    /**
     * The constant names and their text differ here: RELATIONSHIP_PATH is "Path" and
     * RELATIONSHIP_STRING is "Relationship".
     */
    public static final String RELATIONSHIP_PATH = "Path";

}
