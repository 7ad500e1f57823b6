// Stand-in for the Facebook SDK's com.facebook.share.widget.GameRequestDialog. No dialog and no
// network: show() sends the request at once to the recipients named in the content. The result
// comes back to the activity's onActivityResult under the SDK's game-request request code: with
// recipients, RESULT_OK listing them (the registered FacebookCallback gets onSuccess once the app
// forwards it to the CallbackManager); with none, RESULT_CANCELED (onCancel), since nobody was
// asked.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.ActivityResults;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameRequestDialog {

    private static final String EXTRA_RECIPIENTS = "to";

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    private static int requestCode() {
        return FacebookSdk.getCallbackRequestCodeOffset() + 2;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(requestCode(), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new Result(data.getStringArrayListExtra(EXTRA_RECIPIENTS)));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(GameRequestContent content) {
        List<String> recipients = content.getRecipients();
        if (recipients.isEmpty()) {
            ActivityResults.post(activity, requestCode(), Activity.RESULT_CANCELED, null);
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RECIPIENTS, new ArrayList<>(recipients));
        ActivityResults.post(activity, requestCode(), Activity.RESULT_OK, data);
    }

    public static final class Result {
        private final List<String> requestRecipients;

        private Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients == null
                    ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(requestRecipients);
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
