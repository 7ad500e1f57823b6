/*
 * Stand-in endpoints of the social jobs on StandInServer: friends, calculate
 * and poll a relationship, connections, the three PATCHes of the social user
 * privateFeed / friendsUnlocked / gender and name, push tokens,
 * logout, app data.
 * For the stand-in every other social user is a friend. A calculation answers 206 ("still
 * calculating", as NearbyUserView and ProfilePresenter poll) for its first
 * standin.relationshipPolls polls (default 1), then 200 {item} or 404 when not related.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Social {

    private Social() {
    }

    /** A calculation request: whose relationship, and how many polls remain before the answer. */
    static final class Calculation {
        final String callbackId;
        final String targetId;
        int pollsLeft;
        boolean done;

        Calculation(String callbackId, String targetId, int polls) {
            this.callbackId = callbackId;
            this.targetId = targetId;
            this.pollsLeft = polls;
        }
    }

    static void register(StandInServer s) {
        s.route("GET", "/v3/wererelated/user/{socialId}/friends", Social::friends);
        s.route("POST", "/v3/wererelated/user/{socialId}/calculate-relationship/{targetId}", Social::calculate);
        s.route("GET", "/v3/wererelated/user/{socialId}/relationship/{callbackId}", Social::relationship);
        s.route("GET", "/v3/wererelated/user/{socialId}/connections", Social::connections);
        s.route("PATCH", "/v3/wererelated/user/{socialId}", Social::patchUser);
        s.route("PUT", "/v3/wererelated/user/{socialId}/android/{gcmToken}", Social::putPushToken);
        s.route("DELETE", "/v3/wererelated/user/{socialId}/android/{gcmToken}", Social::deletePushToken);
        s.route("POST", "/v3/wererelated/account/{socialId}/logout", Social::logout);
        s.route("GET", "/v3/wererelated/user/{socialId}/appdata", Social::getAppData);
        s.route("PUT", "/v3/wererelated/user/{socialId}/appdata", Social::putAppData);
    }

    /** FriendStripWrapper {relationshipPersons: [DiscoverableUser]}: every other social user. */
    private static Answer friends(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonArray list = new JsonArray();
        for (State.User other : r.state.users.values()) {
            if (other != u) {
                list.add(Relatives.discoverable(r.state, u, other, Relatives.base(r)));
            }
        }
        JsonObject o = new JsonObject();
        o.add("relationshipPersons", list);
        return Answer.json(200, o);
    }

    /** Starts a calculation for another social user → 202 {callbackId}. */
    private static Answer calculate(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        State.User target = Relatives.user(r.state, r.param("targetId"));
        if (target == u) {
            throw new HttpError(400, "BadRequest", "A user is not related to themself");
        }
        Calculation c = new Calculation("rc-" + UUID.randomUUID(), target.socialId,
                Integer.getInteger("standin.relationshipPolls", 1));
        u.calculations.put(c.callbackId, c);
        JsonObject o = new JsonObject();
        o.addProperty("callbackId", c.callbackId);
        return Answer.json(202, o);
    }

    /** 206 while calculating, then 200 UserRelationship {item: FRIEND FeedItem}, or 404 not related. */
    private static Answer relationship(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        Calculation c = u.calculations.get(r.param("callbackId"));
        if (c == null) {
            throw new HttpError(404, "NotFound", "No calculation " + r.param("callbackId"));
        }
        JsonObject o = new JsonObject();
        if (c.pollsLeft > 0) {
            c.pollsLeft--;
            o.add("item", null);
            return Answer.json(206, o);
        }
        c.done = true;
        Relatives.Link l = Relatives.link(r.state, u, Relatives.user(r.state, c.targetId));
        if (l == null) {
            throw new HttpError(404, "NotRelated", "No shared ancestor is known");
        }
        o.add("item", Relatives.friendItem(l, Relatives.base(r)));
        return Answer.json(200, o);
    }

    /**
     * Relations {groups:[{name, connections:[Connection]}]}: the related users on the app, and
     * the persons on the paths of the user's notables.
     */
    private static Answer connections(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonArray onApp = new JsonArray();
        for (State.User other : r.state.users.values()) {
            Relatives.Link l = Relatives.link(r.state, u, other);
            if (l != null) {
                JsonObject c = new JsonObject();
                c.addProperty("connectionStatus", "ON_APP");
                c.add("facebookCover", null);
                c.addProperty("firstName", other.firstName);
                c.addProperty("gender", other.gender);
                c.addProperty("id", other.socialId);
                c.addProperty("idType", "SOCIAL_ID");
                c.addProperty("kinship", l.kinship);
                c.addProperty("lastName", other.lastName);
                c.add("media", Relatives.media(other));
                c.addProperty("relationship", l.kinship);
                c.addProperty("toSocialId", other.socialId);
                c.addProperty("userName", Relatives.fullName(other));
                onApp.add(c);
            }
        }
        Map<String, JsonObject> persons = new LinkedHashMap<>();
        for (JsonObject n : Relatives.notablesOf(u)) {
            JsonArray path = n.getAsJsonArray("path");
            for (int i = 1; i < path.size(); i++) {                 // path[0] is the user's own person
                JsonObject p = path.get(i).getAsJsonObject();
                String gid = State.str(p, "gid");
                if (persons.containsKey(gid)) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("connectionStatus", "IN_TREE");
                c.add("facebookCover", null);
                c.addProperty("firstName", State.str(p, "givenName"));
                c.addProperty("gender", State.str(p, "gender"));
                c.addProperty("id", gid);
                c.addProperty("idType", "GID");
                c.addProperty("kinship", State.str(p, "relationship"));
                c.addProperty("lastName", State.str(p, "surname"));
                c.add("media", null);
                c.addProperty("relationship", State.str(p, "relationship"));
                c.add("toSocialId", null);
                c.add("userName", null);
                persons.put(gid, c);
            }
        }
        JsonArray inTree = new JsonArray();
        persons.values().forEach(inTree::add);
        JsonArray groups = new JsonArray();
        groups.add(group("On the app", onApp));
        groups.add(group("In your family", inTree));
        JsonObject o = new JsonObject();
        o.add("groups", groups);
        return Answer.json(200, o);
    }

    private static JsonObject group(String name, JsonArray connections) {
        JsonObject g = new JsonObject();
        g.addProperty("name", name);
        g.addProperty("count", connections.size());
        g.add("connections", connections);
        return g;
    }

    /**
     * {privateFeed}, {friendsUnlocked}, {gender[, firstName, lastName]}: told apart by
     * their keys, all with an optional socialId that must be the user's; 204.
     */
    private static Answer patchUser(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject body = r.json();
        String sid = State.str(body, "socialId");
        if (sid != null && !sid.equals(u.socialId)) {
            throw new HttpError(400, "BadRequest", "socialId does not match the path");
        }
        boolean known = false;
        if (present(body, "privateFeed")) {
            u.privateFeed = body.get("privateFeed").getAsBoolean();
            known = true;
        }
        if (present(body, "friendsUnlocked")) {
            u.friendsUnlocked = body.get("friendsUnlocked").getAsBoolean();
            known = true;
        }
        if (present(body, "gender")) {
            String g = body.get("gender").getAsString().toLowerCase();
            if (!g.isEmpty() && !g.equals("m") && !g.equals("f") && !g.equals("u")) {
                throw new HttpError(400, "BadRequest", "gender must be m, f, u or empty");
            }
            u.gender = g.isEmpty() ? "u" : g;
            known = true;
        }
        for (String name : new String[] {"firstName", "lastName"}) {
            if (present(body, name)) {
                String v = body.get(name).getAsString().trim();
                if (v.isEmpty()) {
                    throw new HttpError(400, "BadRequest", name + " is empty");
                }
                if (name.equals("firstName")) {
                    u.firstName = v;
                } else {
                    u.lastName = v;
                }
                known = true;
            }
        }
        if (!known) {
            throw new HttpError(400, "BadRequest",
                    "Send privateFeed, friendsUnlocked, gender, firstName or lastName");
        }
        return Answer.empty(204);
    }

    private static boolean present(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** Registers a push token for the user; 204. */
    private static Answer putPushToken(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        u.pushTokens.add(r.param("gcmToken"));
        return Answer.empty(204);
    }

    /** Removes a registered push token; 204, or 404 when the user has no such token. */
    private static Answer deletePushToken(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        if (!u.pushTokens.remove(r.param("gcmToken"))) {
            throw new HttpError(404, "NotFound", "No push token " + r.param("gcmToken"));
        }
        return Answer.empty(204);
    }

    /** Logout {android: gcmToken} (or {}): records the logout and drops that push token; 204. */
    private static Answer logout(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        String token = r.body.trim().isEmpty() ? null : State.str(r.json(), "android");
        if (token != null) {
            u.pushTokens.remove(token);
        }
        u.logouts.add(System.currentTimeMillis());
        return Answer.empty(204);
    }

    /** The user's app data, a string map ({} when nothing was stored). */
    private static Answer getAppData(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject o = new JsonObject();
        u.appData.forEach(o::addProperty);
        return Answer.json(200, o);
    }

    /** Replaces the user's app data with the map sent (the app merges before it puts); 204. */
    private static Answer putAppData(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject body = r.json();
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            if (!v.isJsonPrimitive()) {
                throw new HttpError(400, "BadRequest", "The value of " + e.getKey() + " is not a string");
            }
            map.put(e.getKey(), v.getAsString());
        }
        u.appData.clear();
        u.appData.putAll(map);
        return Answer.empty(204);
    }
}
