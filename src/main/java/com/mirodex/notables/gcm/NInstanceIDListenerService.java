/*
 * Starts RegistrationIntentService whenever the instance ID token is refreshed, so a new GCM token
 * is fetched and stored in preferences.
 */
package com.mirodex.notables.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class NInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
