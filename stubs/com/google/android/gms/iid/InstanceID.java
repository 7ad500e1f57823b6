// Stand-in for Google's com.google.android.gms.iid.InstanceID. No Google service here: a token
// is made on the device the first time it is asked for (per sender and scope), kept in this
// install's preferences ("com.google.android.gms.appid"), and the same token is returned
// afterwards. Its form is "<instance id>:<random part>", with one instance id per install.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFS_NAME = "com.google.android.gms.appid";
    private static final String KEY_INSTANCE_ID = "instance_id";

    private static final SecureRandom random = new SecureRandom();

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new InstanceID(app != null ? app : context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        synchronized (InstanceID.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String key = "token|" + authorizedEntity + "|" + scope;
            String token = prefs.getString(key, null);
            if (token == null) {
                String instanceId = prefs.getString(KEY_INSTANCE_ID, null);
                if (instanceId == null) {
                    instanceId = randomString(8);
                }
                token = instanceId + ":" + randomString(105);
                prefs.edit().putString(KEY_INSTANCE_ID, instanceId).putString(key, token).commit();
            }
            return token;
        }
    }

    private static String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
