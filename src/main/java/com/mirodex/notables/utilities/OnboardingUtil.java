/*
 * Persists the onboarding flag in Prefs under one key; it reads as true until setOnboarding stores
 * a value, and both calls are logged.
 */
package com.mirodex.notables.utilities;

import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;

public class OnboardingUtil {

    private static final String logTag = OnboardingUtil.class.getSimpleName();

    public static boolean isOnboarding() {
        boolean isOnboarding = Prefs.getBoolean("onboarding_key", true);
        Log.d(logTag, "isOnboarding: " + isOnboarding);
        return isOnboarding;
    }

    public static void setOnboarding(boolean isOnboarding) {
        Log.d(logTag, "setOnboarding: " + isOnboarding);
        Prefs.putBoolean("onboarding_key", isOnboarding);
    }

}
