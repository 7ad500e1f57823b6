/*
 * Stand-in for the Graph call of the invite job (FacebookApiMethods) on StandInServer:
 * GET /v2.6/me/invitable_friends?access_token=&limit=&fields= → FacebookInvite
 * {data:[{id, name, picture:{data:{url}}}]}. The caller is named by the Facebook stand-in's access
 * token "fb:<facebookId>:<First Last>"; its invitable friends are the first limit of the other
 * social users.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

/**
 * Builds the invitable-friends list from the server's shared user state: every user other than the
 * token's caller counts as a friend, and each picture's is_silhouette is fixed at false, where
 * Graph reports the real flag for each picture.
 */
final class Invites {

    private Invites() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/v2.6/me/invitable_friends", Invites::invitableFriends);
    }

    private static Answer invitableFriends(Req r) {
        String token = r.query("access_token");
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        if (parts.length != 3 || !parts[0].equals("fb") || parts[1].trim().isEmpty()) {
            throw new HttpError(401, "OAuthException", "The access token is not a valid Facebook token");
        }
        String me = parts[1];
        int limit;
        try {
            limit = r.query("limit") == null ? 25 : Integer.parseInt(r.query("limit"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "OAuthException", "limit must be a number");
        }
        if (limit < 1) {
            throw new HttpError(400, "OAuthException", "limit must be at least 1");
        }
        List<State.User> friends = new ArrayList<>();
        for (State.User u : r.state.users.values()) {
            if (!u.facebookId.equals(me)) {
                friends.add(u);
            }
        }
        JsonArray data = new JsonArray();
        for (State.User u : friends.subList(0, Math.min(friends.size(), limit))) {
            JsonObject url = new JsonObject();
            url.addProperty("url", "https://graph.facebook.com/" + u.facebookId + "/picture");
            url.addProperty("is_silhouette", false);
            JsonObject picture = new JsonObject();
            picture.add("data", url);
            JsonObject p = new JsonObject();
            p.addProperty("id", u.facebookId);
            p.addProperty("name", Relatives.fullName(u));
            p.add("picture", picture);
            data.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Answer.json(200, o);
    }
}
