/*
 * Reads and writes two notification on/off switches as booleans in the Prefs library's store, each
 * under its own string key.
 */
package com.mirodex.notables.utilities;

import com.pixplicity.easyprefs.library.Prefs;

public class SettingsHelper {

    public static final String KEY_SOMEONE_ADDS_YOU_AS_RELATIVE = "key_someone_adds_you_as_relative";
    public static final String KEY_YOU_HAVE_NEW_RELATIVES = "key_you_have_new_relatives";
    public static final String PREFS_FILE_NAME = "app_settings";

    public static class Notifications {

        public static void setSomeoneAddsYouAsARelative(boolean on) {
            Prefs.putBoolean(KEY_SOMEONE_ADDS_YOU_AS_RELATIVE, on);
        }

        public static boolean getSomeoneAddsYouAsARelative() {
            // Defaults to true, so the notification counts as enabled until the user turns it off;
            // getYouHaveNewRelatives uses the same default.
            return Prefs.getBoolean(KEY_SOMEONE_ADDS_YOU_AS_RELATIVE, true);
        }

        public static void setYouHaveNewRelatives(boolean on) {
            Prefs.putBoolean(KEY_YOU_HAVE_NEW_RELATIVES, on);
        }

        public static boolean getYouHaveNewRelatives() {
            return Prefs.getBoolean(KEY_YOU_HAVE_NEW_RELATIVES, true);
        }
    }
}
