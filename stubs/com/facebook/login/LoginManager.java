// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. There is no Facebook here: the
// login succeeds at once as a local user (see com.facebook.internal.LocalUsers for who that is).
// As with the SDK, the result comes back to the calling activity's onActivityResult under the
// SDK's login request code with RESULT_OK; when the app forwards it to the CallbackManager given
// to registerCallback, the token and profile become current and the FacebookCallback gets
// onSuccess.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.ActivityResults;
import com.facebook.internal.LocalUsers;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private static int requestCode() {
        return FacebookSdk.getCallbackRequestCodeOffset();
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(requestCode(), (resultCode, data) -> onResult(resultCode, data, callback));
    }

    /** All the permissions asked for are granted. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LocalUsers.User user = LocalUsers.signIn(activity);
        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, LocalUsers.newToken(user));
        data.putExtra(EXTRA_USER_ID, user.id);
        data.putStringArrayListExtra(EXTRA_PERMISSIONS,
                new ArrayList<>(permissions == null ? new ArrayList<String>() : permissions));
        ActivityResults.post(activity, requestCode(), Activity.RESULT_OK, data);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private static void onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_TOKEN) != null) {
            String userId = data.getStringExtra(EXTRA_USER_ID);
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN), userId,
                    data.getStringArrayListExtra(EXTRA_PERMISSIONS));
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile(userId));
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
        } else if (callback != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login result without an access token"));
            }
        }
    }
}
