/*
 * Two overloads show a Toast of short length, one from a ready string and one from a string
 * resource id that Toast resolves against the given context.
 */
package com.mirodex.notables.utilities;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts. Call these on the main thread.
 */
public class Toaster {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, @StringRes int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
