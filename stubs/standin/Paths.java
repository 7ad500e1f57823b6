/*
 * Stand-in endpoints of the relationship path job on StandInServer: the path from the
 * user (or the friend named by gid) to a notable, or from the user to another user for an
 * "<me>|<other>" pair, and the votes on a path, kept per user and path id.
 * A notable's path is the owner's as process-data found it, from the owner's chosen person (Relatives.findNotables);
 * a pair's path goes through the two users' closest shared ancestor (Relatives.link).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Paths {

    private Paths() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/v3/wererelated/path/{socialId}/{notableId}", Paths::path);
        s.route("PUT", "/v3/wererelated/user/{socialId}/path/{notableId}/feedback", Paths::vote);
    }

    /** The path id as stored: DataManager sends "a:b" as "a|b". */
    private static String pathId(Req r) {
        return r.param("notableId").replace('|', ':');
    }

    /** The other user of a pair id that names the user; 404 when the pair is not the user's. */
    private static State.User pairOther(Req r, State.User u, String id) {
        String[] pair = id.split(":");
        String otherId = pair.length != 2 ? null : pair[0].equals(u.socialId) ? pair[1]
                : pair[1].equals(u.socialId) ? pair[0] : null;
        State.User other = otherId == null ? null : r.state.users.get(otherId);
        if (other == null || other == u) {
            throw new HttpError(404, "NotFound", "No path " + id + " for user " + u.socialId);
        }
        return other;
    }

    /** PathResult {relationship, kinship, score, path, errors, message, type, feedback}. */
    private static Answer path(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        String id = pathId(r);
        JsonArray path;
        String kinship;
        String type;
        if (id.contains(":")) {
            State.User other = pairOther(r, u, id);
            Relatives.Link l = Relatives.link(r.state, u, other);
            if (l == null) {
                throw new HttpError(404, "NotRelated", Relatives.fullName(other) + " is not known to be related");
            }
            path = Relatives.linkPath(l);
            kinship = l.kinship;
            type = "FRIEND";
        } else {
            JsonObject n = Relatives.notable(r.state, id);
            if (n == null) {
                throw new HttpError(404, "NotFound", "No notable " + id);
            }
            State.User owner = u;
            String gid = r.query("gid");
            if (gid != null && r.state.users.containsKey(gid)) {     // a tree gid or unknown id: the user's own path
                owner = r.state.users.get(gid);
                if (owner != u && Boolean.TRUE.equals(owner.privateFeed)) {
                    throw new HttpError(403, "PrivateFeed", Relatives.fullName(owner) + " keeps their relatives private");
                }
            }
            n = Relatives.notableOf(owner, id);
            if (n == null) {
                throw new HttpError(404, "NotFound", "Notable " + id + " is not related to user " + owner.socialId);
            }
            path = n.getAsJsonArray("path").deepCopy();
            JsonObject last = path.get(path.size() - 1).getAsJsonObject();
            last.addProperty("birthPlace", State.str(n, "birthPlace"));
            last.addProperty("deathPlace", State.str(n, "deathPlace"));
            last.add("media", Relatives.picture("notables", id));
            kinship = State.str(n, "kinship");
            type = "NOTABLE";
        }
        JsonArray feedback = u.votes.getOrDefault(id, new JsonArray());
        int up = 0;
        for (JsonElement f : feedback) {
            up += f.getAsJsonObject().get("vote").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("relationship", kinship);
        o.addProperty("kinship", kinship);
        o.addProperty("score", feedback.size() == 0 ? null : String.format(java.util.Locale.ROOT, "%.2f", up / (double) feedback.size()));
        o.add("path", path);
        o.add("errors", new JsonArray());
        o.add("message", null);
        o.addProperty("type", type);
        o.add("feedback", feedback.deepCopy());
        return Answer.json(200, o);
    }

    /** PathVote {feedback:[{gid, vote 0|1}]}: the user's votes on that path, one per gid; 204. */
    private static Answer vote(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        String id = pathId(r);
        if (id.contains(":")) {
            pairOther(r, u, id);
        } else if (Relatives.notable(r.state, id) == null) {
            throw new HttpError(404, "NotFound", "No notable " + id);
        }
        JsonElement list = r.json().get("feedback");
        if (list == null || !list.isJsonArray()) {
            throw new HttpError(400, "BadRequest", "feedback must be a list");
        }
        Map<String, JsonObject> byGid = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject f = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String gid = State.str(f, "gid");
            JsonElement v = f.get("vote");
            if (gid == null || v == null || !v.isJsonPrimitive() || (v.getAsInt() != 0 && v.getAsInt() != 1)) {
                throw new HttpError(400, "BadRequest", "Each vote needs a gid and a vote of 1 (up) or 0 (down)");
            }
            JsonObject clean = new JsonObject();
            clean.addProperty("gid", gid);
            clean.addProperty("vote", v.getAsInt());
            byGid.remove(gid);
            byGid.put(gid, clean);
        }
        JsonArray stored = new JsonArray();
        byGid.values().forEach(stored::add);
        u.votes.put(id, stored);
        return Answer.empty(204);
    }
}
