/*
 * Fetches the GCM registration token on the IntentService worker thread for the sender ID in
 * resources and stores it in preferences under prefs_gcm_token. On success or failure it then
 * broadcasts prefs_gcm_registration_complete locally, so listeners learn that the attempt ended
 * but must read preferences to see whether it worked.
 */
package com.mirodex.notables.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.mirodex.notables.R;
import com.google.android.gms.iid.InstanceID;
import com.pixplicity.easyprefs.library.Prefs;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Initially this call goes out to the network to retrieve the token, subsequent calls
            // are local.
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);

            Log.i(TAG, "GCM Registration Token received");

            saveToken(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // On failure the sent-to-server flag is set to false, while any token stored earlier
            // stays in place.
            Prefs.putBoolean("prefs_gcm_sent_token_to_server",false);
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("prefs_gcm_registration_complete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void saveToken(String token) {
        Prefs.putString("prefs_gcm_token",token);
    }
}
