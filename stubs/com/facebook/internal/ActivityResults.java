// Not an SDK class: support for the Facebook stand-ins. The SDK's screens (login, share, game
// request, Messenger) are activities started for a result; here they run on the device with no
// screen and no network, and their result is handed to the calling activity's onActivityResult
// on the main thread afterwards, as Android would hand it back.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityResults {

    private static final String TAG = "ActivityResults";

    private ActivityResults() {
    }

    public static void post(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, resultCode, data));
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isDestroyed()) {
            Log.w(TAG, "Result " + requestCode + " dropped: " + activity + " is destroyed");
            return;
        }
        try {
            // onActivityResult is protected; the activity's own override runs.
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
