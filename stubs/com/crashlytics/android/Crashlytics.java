// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics). Nothing is reported anywhere:
// exceptions and messages only go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
