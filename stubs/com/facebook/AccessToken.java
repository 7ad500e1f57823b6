// Stand-in for the Facebook SDK's com.facebook.AccessToken: the signed-in user's token. The
// current one is kept for the life of the process; the stand-in LoginManager sets it and logOut
// clears it.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * Refreshes the current token. The stand-in's tokens do not expire, so the refreshed token is
     * the current one again; without a current token the refresh fails. The callback runs later
     * on the main thread, as after a request.
     */
    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        final AccessToken current = currentAccessToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null) {
                callback.onTokenRefreshFailed(new FacebookException("No current access token to refresh"));
            } else {
                AccessToken refreshed = new AccessToken(current.token, current.userId, current.permissions);
                currentAccessToken = refreshed;
                callback.onTokenRefreshed(refreshed);
            }
        });
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public interface AccessTokenRefreshCallback {
        void onTokenRefreshed(AccessToken accessToken);

        void onTokenRefreshFailed(FacebookException exception);
    }
}
