// Stand-in for the Facebook SDK's com.facebook.GraphRequest. There is no Graph server here: a
// request is answered on the device from what the stand-in knows locally. The one path answered is
// the user's friends ("me/friends"): the other Facebook users who have signed in on this install
// (see com.facebook.internal.LocalUsers). Any other path, or no access token, gives an error.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.LocalUsers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /** The callback runs later on the main thread, as after a network request. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = answer();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError(2500, "OAuthException",
                    "An active access token must be used to query information about the current user."));
        }
        String path = graphPath == null ? "" : graphPath.replaceAll("^/+", "");
        if (path.equals("me/friends")) {
            try {
                return new GraphResponse(friendsOf(accessToken.getUserId()).toString(), null);
            } catch (JSONException e) {
                return new GraphResponse(null, new FacebookRequestError(1, "JSONException", e.getMessage()));
            }
        }
        return new GraphResponse(null, new FacebookRequestError(2500, "OAuthException",
                "Unknown path components: /" + path));
    }

    /** {"data":[{"id","name"}...],"summary":{"total_count":n}}, as Graph lists friends. */
    private static JSONObject friendsOf(String userId) throws JSONException {
        JSONArray data = new JSONArray();
        List<LocalUsers.User> users = LocalUsers.knownUsers();
        for (LocalUsers.User user : users) {
            if (!user.id.equals(userId)) {
                data.put(new JSONObject().put("id", user.id).put("name", user.name()));
            }
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        result.put("summary", new JSONObject().put("total_count", data.length()));
        return result;
    }
}
