// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. No dialog and no
// network: show() posts the link at once. The result comes back to the activity's
// onActivityResult under the SDK's share request code with RESULT_OK, the shared link and a new
// post id (signed-in user's id + "_" + a number, as Graph names posts).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.ActivityResults;
import com.facebook.share.model.ShareLinkContent;

import java.util.concurrent.ThreadLocalRandom;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String userId = accessToken == null ? "0" : accessToken.getUserId();
        Intent data = new Intent();
        data.putExtra("postId", userId + "_" + ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
        if (content.getContentUrl() != null) {
            data.putExtra("link", content.getContentUrl().toString());
        }
        ActivityResults.post(activity, FacebookSdk.getCallbackRequestCodeOffset() + 1, Activity.RESULT_OK, data);
    }
}
