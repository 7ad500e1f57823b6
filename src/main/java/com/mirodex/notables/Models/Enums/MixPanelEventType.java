/*
 * Collects string constants naming events, grouped by heading comments, as a plain class of public
 * static final Strings rather than a Java enum. Because each is a compile-time constant, callers
 * get the text inlined, so changing a value alters what they use only once those callers are
 * rebuilt. Values are compared as exact, case-sensitive text, so two constants that differ by one
 * word stay distinct.
 */
package com.mirodex.notables.Models.Enums;

public class MixPanelEventType {

    //----------------------------------------------------------------------------------------------
    // MixPanel Event Type
    //----------------------------------------------------------------------------------------------

    // App Launch
    public static final String APP_LAUNCH = "App Launch";

    // Find friends
    public static final String LOCATION_PERMISSION = "Location Permission";
    public static final String SMS_PERMISSION = "SMS Permission";

    // App Store
    public static final String STORE_VOTE = "App Store Vote";

    // Settings

    public static final String SIGN_UP = "Sign Up";
    public static final String NOTIFICATION_PERMISSION = "Notification Permission";
    public static final String COUNTRY_SWITCH = "Country Switch";
    public static final String NAME_CHANGE = "Name Change";
    public static final String PRIVACY_TERMS = "Privacy & Terms Launch";
    public static final String SEND_FEEDBACK_LAUNCH = "Send Feedback Launch";
    public static final String LEGAL_LAUNCH = "Legal Launch";
    public static final String SIGN_OUT = "Sign Out";

    // Notable Detail
    public static final String FRIEND_UNLOCK = "Friend Unlock";
    public static final String CARD_HIDE = "Card Hide";
    public static final String CARD_UNHIDE = "Card Unhide";
    public static final String CARD_FAVORITE = "Card Favorite";
    public static final String CARD_UNFAVORITE = "Card Unfavorite";
    public static final String SCREENSHOT = "Screenshot";

    // Notables
    public static final String NEARBY_LAUNCH = "Nearby Launch";
    public static final String NEARBY_RELATIONSHIP_CALCULATE = "Nearby Relationship Calculate";
    public static final String FEED_FILTER = "Feed Filter";
    /**
     * Its text shares the letters LOHP with the LOHP value in MixPanelEventCommonValues; this one
     * is an event name, that one a property value.
     */
    public static final String LOHP_VIEW = "LOHP View";
    public static final String FEED_DETAIL_VIEW = "Feed Detail View";

    // Path
    public static final String DETAILED_PATH_VIEW = "Detailed Path View";
    /**
     * DETAILED_PATH_VIEW and PATH_VIEW differ only by the word Detailed, so an equality check for
     * one string never matches the other.
     */
    public static final String PATH_VIEW = "Path View";
    public static final String PATH_VOTE = "Path Vote";

    // Sharing
    public static final String INVITE_LAUNCH = "Invite Launch";
    public static final String INVITE_SUCCESS = "Invite Success";
    public static final String SHARE_LAUNCH = "Share Launch";
    public static final String SHARE_SUCCESS = "Share Success";
    public static final String REVIEW_APP = "Review App";

    public static final String FEED_PUSH_LAUNCH = "Feed Push Launch";
    public static final String MESSAGE_FRIEND = "Message Friend";

    /**
     * Its text ends in Exception, but it is an event name string like the others, not a Java
     * exception type.
     */
    public static final String NOTABLES_EXCEPTION = "Notables Exception";
    /**
     * These three _CUSTOM constants and the three plain ones under Miscellaneous share their
     * wording except for the leading word Custom, so each pair gives two separate strings.
     */
    public static final String FB_APP_INVITE_LAUNCH_CUSTOM = "Custom FB App Invite Launch";
    public static final String FB_APP_INVITE_SUCCESS_CUSTOM = "Custom FB App Invite Success";
    public static final String FB_APP_INVITE_CANCEL_CUSTOM = "Custom FB App Invite Cancel";
    /**
     * The names put CUSTOM in different places, but both values begin with the same "SMS App
     * Custom Invite" text.
     */
    public static final String SMS_APP_INVITE_CANCEL_CUSTOM = "SMS App Custom Invite Cancel";
    public static final String SMS_APP_CUSTOM_INVITE_SUCCESS = "SMS App Custom Invite Success";

    public static final String CONTINUE_AS_VIEW = "Continue As View";

    // Miscellaneous
    public static final String WEB_VIEW_LAUNCH = "Web View Launch";
    public static final String PRIVATE_FEED = "Private Feed";
    /**
     * Although its name lacks _CUSTOM, its text begins with Custom and matches the wording of
     * FB_APP_INVITE_LAUNCH_CUSTOM and its siblings rather than the plain FB App Invite constants
     * below.
     */
    public static final String FB_APP_INVITE_SKIP = "Custom FB App Invite Skip";
    public static final String FB_APP_INVITE_LAUNCH = "FB App Invite Launch";
    public static final String FB_APP_INVITE_SUCCESS = "FB App Invite Success";
    public static final String FB_APP_INVITE_CANCEL = "FB App Invite Cancel";
    public static final String FB_GAME_REQUEST_DIALOG_LAUNCH = "FB Game Request Dialog Launch";
    public static final String FACEBOOK_AUTH_DIALOG_LAUNCH = "Facebook Auth Dialog Launch";
    public static final String FACEBOOK_AUTH_CANCEL = "Facebook Auth Cancel";
    public static final String FACEBOOK_AUTH_APPROVE = "Facebook Auth Approve";
    public static final String FACEBOOK_AUTH_DECLINE = "Facebook Auth Decline";
    public static final String FACEBOOK_AUTH_ERROR = "Facebook Auth Error";

    // In process events
    public static final String TREE_SELECT = "Tree Select";
    public static final String ADD_TREE_NODE = "Add Tree Node";
    public static final String EDIT_TREE_NODE = "Edit Tree Node";

    // Location Context Events
    public static final String FINDING_RELATIVES_LOADER_VIEW = "Finding Relatives Loader View";

    // Auth Events
    public static final String ANCESTRY_HAVE_ACCOUNT_VIEW = "Ancestry Have Account View";
    /**
     * Identical in text to the constant of the same name in MixPanelEventCommonValues, so either
     * yields the same string.
     */
    public static final String ANCESTRY_START_YOUR_TREE_VIEW = "Ancestry Start Your Tree View";
    public static final String ANCESTRY_CHOOSE_A_TREE_VIEW = "Ancestry Choose a Tree View";
    public static final String CREATE_TREE = "Create Tree";
    public static final String FAMILY_TREE_SIGN_UP_VIEW = "Family Tree Sign Up View";
    public static final String ANCESTRY_AUTH_SIGN_INTO_ANCESTRY_VIEW = "Ancestry Auth Sign Into Ancestry View";
    public static final String FAMILY_TREE_SIGN_UP_VIEW_SUCCESS_DIALOG = "Family Tree Sign Up View Success Dialog";
    /**
     * Differs from the constant above only by the trailing word Action, and the two Action
     * constants below pair the same way with view constants earlier in this group.
     */
    public static final String FAMILY_TREE_SIGN_UP_VIEW_SUCCESS_DIALOG_ACTION = "Family Tree Sign Up View Success Dialog Action";
    public static final String ENABLED_FRIENDS_VIEWING_NOTABLES = "Enabled Friends Viewing Notables";
    public static final String ANCESTRY_HAVE_ACCOUNT_VIEW_ACTION = "Ancestry Have Account View Action";
    public static final String ANCESTRY_START_YOUR_TREE_VIEW_ACTION = "Ancestry Start Your Tree View Action";
    public static final String ANCESTRY_AUTH_FORGOT_PASSWORD = "Ancestry Auth Forgot Password";

}
