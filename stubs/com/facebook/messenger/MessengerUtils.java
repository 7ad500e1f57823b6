// Stand-in for the Facebook Messenger SDK's com.facebook.messenger.MessengerUtils. There is no
// Messenger here: the share is sent at once, and the activity's onActivityResult gets the caller's
// request code with RESULT_OK and the shared content (uri and type) as the result's data.
package com.facebook.messenger;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.ActivityResults;

public class MessengerUtils {

    private MessengerUtils() {
    }

    public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
        Intent data = new Intent();
        data.setDataAndType(params.uri, params.mimeType);
        ActivityResults.post(activity, requestCode, Activity.RESULT_OK, data);
    }
}
