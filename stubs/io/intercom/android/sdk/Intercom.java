// Stand-in for Intercom (io.intercom.android.sdk.Intercom), the support chat. No network and no
// chat screen: the client keeps the registered user and attributes, reset forgets them, and
// showing the conversation list is only recorded (counted and logged).
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {

    private static final String TAG = "Intercom";

    private static Intercom client;

    private String userId;
    private final Map<String, Object> userAttributes = new HashMap<>();
    private int conversationListsShown;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) {
            client = new Intercom();
        }
    }

    /** The client; made here if initialize has not run, so that a call is never harmful. */
    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
        userAttributes.clear();
    }

    public synchronized void updateUser(Map<String, Object> attributes) {
        userAttributes.putAll(attributes);
    }

    public synchronized void reset() {
        userId = null;
        userAttributes.clear();
    }

    public synchronized void displayConversationsList() {
        conversationListsShown++;
        Log.i(TAG, "conversation list shown for user " + userId + " " + userAttributes
                + " (" + conversationListsShown + ")");
    }
}
