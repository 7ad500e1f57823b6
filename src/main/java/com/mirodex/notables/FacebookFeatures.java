package com.mirodex.notables;

import android.app.Activity;
import android.util.Log;

import com.mirodex.notables.Events.FacebookTokenUpdatedEvent;
import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.FacebookFriendsContainer;
import com.mirodex.notables.utilities.BusProvider;
import com.mirodex.notables.utilities.LoggerUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.List;

/**
 * The app's use of the Facebook SDK: sign-in, keeping the token fresh, and the user's friends.
 */
public final class FacebookFeatures {

    private static final String TAG = FacebookFeatures.class.getSimpleName();

    /**
     * Asked for at sign-in. user_friends lets the friends card and the friend count read the
     * user's friends.
     */
    private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_friends");

    private static final String PREFS_FB_FRIENDS_COUNT = "prefs_fb_friends_count";

    /**
     * Made by facebookLogin; MainActivityPresenter hands it the activity results, so the login
     * result reaches the callback registered there. Null until the first sign-in of the process.
     */
    public static CallbackManager sCallbackManager;

    private FacebookFeatures() {
    }

    /**
     * Refreshes the current Facebook token, if there is one. The refreshed token replaces the one
     * in the account info, and a FacebookTokenUpdatedEvent tells how it went.
     */
    public static void refreshToken() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
            @Override
            public void onTokenRefreshed(AccessToken accessToken) {
                NotablesApplication.getInstance().getAccountInfo().setFacebookAccessToken(accessToken);
                BusProvider.getBus().post(new FacebookTokenUpdatedEvent(accessToken, null));
            }

            @Override
            public void onTokenRefreshFailed(FacebookException exception) {
                LoggerUtil.logException(exception);
                BusProvider.getBus().post(new FacebookTokenUpdatedEvent(null, exception));
            }
        });
    }

    /**
     * Starts the Facebook sign-in from the given activity. The result comes back to the
     * activity's onActivityResult, which must hand it to sCallbackManager (MainActivityPresenter
     * does): on success the token and user id go into the account info, where DataManager.login
     * reads the token.
     */
    public static void facebookLogin(Activity activity) {
        sCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(sCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                AccountInfo accountInfo = NotablesApplication.getInstance().getAccountInfo();
                accountInfo.setFacebookAccessToken(accessToken);
                accountInfo.setFacebookUserId(accessToken.getUserId());
                BusProvider.getBus().post(new FacebookTokenUpdatedEvent(accessToken, null));
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                LoggerUtil.logException(error);
                BusProvider.getBus().post(new FacebookTokenUpdatedEvent(null, error));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
    }

    /**
     * Asks Facebook for the signed-in user's friends. The callback gets the Graph response, whose
     * raw body parses into a FacebookFriendsContainer, or an error (for example with no one
     * signed in).
     */
    public static void getUserFriends(GraphRequest.Callback callback) {
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/friends", callback)
                .executeAsync();
    }

    /**
     * The friend count stored by the last updateFBFriendsCount, 0 before any.
     */
    public static int getUserFriendsCount() {
        return Prefs.getInt(PREFS_FB_FRIENDS_COUNT, 0);
    }

    /**
     * Reads the user's friends and stores their count for getUserFriendsCount: the Graph summary's
     * total count when there is one, else the number of friends listed. An error leaves the
     * stored count as it was.
     */
    public static void updateFBFriendsCount() {
        getUserFriends(response -> {
            if (response.getError() != null) {
                Log.d(TAG, "updateFBFriendsCount: " + response.getError());
                return;
            }
            FacebookFriendsContainer friends;
            try {
                friends = new Gson().fromJson(response.getRawResponse(), FacebookFriendsContainer.class);
            } catch (JsonParseException e) {
                LoggerUtil.logException(e);
                return;
            }
            if (friends == null) {
                return;
            }
            int count = friends.getSummary() != null
                    ? friends.getSummary().getTotalCount()
                    : friends.getData().size();
            Prefs.putInt(PREFS_FB_FRIENDS_COUNT, count);
        });
    }
}
