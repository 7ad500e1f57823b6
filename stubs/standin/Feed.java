/*
 * Stand-in endpoints of the feed jobs (feed, categories, favourite/hide, favourites, share, tree
 * invite) on StandInServer:
 * the feed (GET .../feed?items&page&cat&hidden&fav&gid), its stats, hide or
 * favourite an item, activate a share token, the "ask family" link.
 * The feed is built from the user's notables as process-data found them (see Relatives), the related users
 * and the cards the user's state implies; favourites and hidden items are kept per user in
 * State.User. While the user's notables are stale (chosen persons or their trees changed) the own
 * feed answers 202 (still finding the relatives) with no items and works them out, as process-data does.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Feed {

    private Feed() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/v3/wererelated/user/{socialId}/feed/stats", Feed::stats);
        s.route("GET", "/v3/wererelated/user/{socialId}/feed", Feed::feed);
        s.route("PATCH", "/v3/wererelated/user/{socialId}/feed/{feedItemId}", Feed::patchItem);
        s.route("PATCH", "/v3/wererelated/user/{socialId}/tokens/{token}", Feed::activateShareToken);
        s.route("POST", "/v3/wererelated/share/user/{socialId}/type/{type}", Feed::helpUrl);
    }

    /**
     * The person items (NOTABLE, FRIEND) of the owner's feed as the viewer sees them, hidden ones
     * included: for the user's own feed the related users (once friends are unlocked, or found by a
     * calculation) first, then the notables in data-file order.
     */
    static List<JsonObject> personItems(State st, State.User viewer, State.User owner, String base) {
        List<JsonObject> items = new ArrayList<>();
        if (viewer == owner) {
            for (State.User other : st.users.values()) {
                if (other == viewer) {
                    continue;
                }
                Social.Calculation c = Relatives.calculated(viewer, other.socialId);
                if (Boolean.TRUE.equals(viewer.friendsUnlocked) || c != null) {
                    Relatives.Link l = Relatives.link(st, viewer, other);
                    if (l != null) {
                        items.add(Relatives.friendItem(l, base));
                    }
                }
            }
            items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        }
        for (JsonObject n : Relatives.notablesOf(owner)) {
            items.add(Relatives.notableItem(viewer, owner, n, base));
        }
        return items;
    }

    /** The cards of the unfiltered own feed, each with the position it is shown at. */
    private static void addCards(State st, State.User u, List<JsonObject> items, String base) {
        int others = st.users.size() - 1;
        boolean people = !items.isEmpty();
        if (!people) {
            items.add(0, Relatives.card(u, "EMPTY", "How embarrassing",
                    "We have not found notable relatives for " + Relatives.fullName(u)
                            + " yet. Add parents and grandparents to your tree and we will keep looking.",
                    "Build your tree", base));
        }
        if (!Boolean.TRUE.equals(u.friendsUnlocked)) {
            insert(items, 2, Relatives.card(u, "FRIENDUNLOCK", "Related friends",
                    others == 0 ? "Invite friends to see which of them are related to you."
                            : others == 1 ? "1 of your friends uses the app. Invite friends to see how you are related."
                            : others + " of your friends use the app. Invite friends to see how you are related.",
                    "Unlock friends", base));
        }
        if (u.ancestryUserId != null) {
            insert(items, 5, Relatives.card(u, "TREEINVITE", "Ask your family",
                    "Invite relatives to add what they know to your family tree.", "Ask family", base));
        } else {
            insert(items, 5, Relatives.card(u, "TREEWORK", "Grow your tree",
                    "Add parents and grandparents to find more notable relatives.", "Add relatives", base));
        }
        if (u.favorites.size() >= 3) {
            insert(items, 9, Relatives.card(u, "APPREVIEW", "Enjoying your relatives?",
                    "You have " + u.favorites.size() + " favourites. Tell others with a review.", "Rate the app", base));
        }
        items.removeIf(i -> u.hidden.contains(id(i)));
    }

    private static void insert(List<JsonObject> items, int at, JsonObject card) {
        items.add(Math.min(at, items.size()), card);
    }

    static String id(JsonObject item) {
        return item.getAsJsonObject("id").get("v").getAsString();
    }

    private static boolean flag(JsonObject item, String name) {
        JsonElement e = item.getAsJsonObject("properties").get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static Boolean bool(Req r, String name) {
        String v = r.query(name);
        if (v == null || v.isEmpty()) {
            return null;
        }
        if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false")) {
            throw new HttpError(400, "BadRequest", name + " must be true or false");
        }
        return Boolean.valueOf(v);
    }

    private static int number(Req r, String name, int dflt) {
        String v = r.query(name);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "BadRequest", name + " must be a number");
        }
    }

    /** One page of the feed, or of a friend's feed with gid (403 when that feed is private); 202 while finding. */
    private static Answer feed(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        State st = r.state;
        String base = Relatives.base(r);
        int size = number(r, "items", 20);
        int page = Math.max(1, number(r, "page", 1));
        if (size < 1 || size > 100) {
            throw new HttpError(400, "BadRequest", "items must be 1 to 100");
        }
        Set<Integer> cats = null;
        String cat = r.query("cat");
        if (cat != null && !cat.isEmpty()) {
            cats = new HashSet<>();
            for (String c : cat.split(",")) {
                try {
                    cats.add(Integer.parseInt(c.trim()));
                } catch (NumberFormatException e) {
                    throw new HttpError(400, "BadRequest", "cat must be category ids separated by commas");
                }
            }
        }
        Boolean hidden = bool(r, "hidden");
        Boolean fav = bool(r, "fav");
        String gid = r.query("gid");

        State.User owner = u;
        if (gid != null && !gid.isEmpty() && !gid.equals(u.socialId)) {
            owner = st.users.get(gid);
            if (owner == null) {
                throw new HttpError(404, "NotFound", "No social user " + gid);
            }
            if (Boolean.TRUE.equals(owner.privateFeed)) {
                throw new HttpError(403, "PrivateFeed", Relatives.fullName(owner) + " keeps their relatives private");
            }
        }
        if (owner == u && Relatives.finding(u)) {
            u.notables = Relatives.findNotables(st, u);     // the next feed request lists them
            JsonObject o = new JsonObject();
            o.add("items", new JsonArray());
            return Answer.json(202, o);
        }
        List<JsonObject> all = personItems(st, u, owner, base);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject i : all) {
            String id = id(i);
            if (owner != u && owner.hidden.contains(id)) {
                continue;                                   // what the friend hid
            }
            if (cats != null && !cats.contains(i.getAsJsonObject("properties").get("categoryId").getAsInt())) {
                continue;
            }
            if (Boolean.TRUE.equals(hidden) ? !flag(i, "hidden")
                    : Boolean.TRUE.equals(fav) ? !flag(i, "favorite") : flag(i, "hidden")) {
                continue;
            }
            items.add(i);
        }
        if (owner == u && cats == null && !Boolean.TRUE.equals(hidden) && !Boolean.TRUE.equals(fav)) {
            addCards(st, u, items, base);
        }

        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject i : items.subList(from, to)) {
            list.add(i);
        }
        o.add("items", list);
        o.addProperty("nextPage", to < items.size() ? pageLink(r, u, page + 1) : null);
        o.addProperty("prevPage", page > 1 ? pageLink(r, u, page - 1) : null);
        return Answer.json(200, o);
    }

    /** The path and query of another page of the same feed. */
    private static String pageLink(Req r, State.User u, int page) {
        StringBuilder sb = new StringBuilder("/v3/wererelated/user/").append(u.socialId).append("/feed?items=")
                .append(number(r, "items", 20)).append("&page=").append(page);
        for (String name : new String[] {"cat", "hidden", "fav", "gid"}) {
            if (r.query(name) != null) {
                sb.append('&').append(name).append('=').append(URLEncoder.encode(r.query(name), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    /** FeedStats {total, hidden, favorites, categories:[{id, count}]} of the user's person items. */
    private static Answer stats(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        int total = 0;
        int hidden = 0;
        int favorites = 0;
        TreeMap<Integer, Integer> counts = new TreeMap<>();
        for (JsonObject i : personItems(r.state, u, u, Relatives.base(r))) {
            if (flag(i, "favorite")) {
                favorites++;
            }
            if (flag(i, "hidden")) {
                hidden++;
                continue;
            }
            total++;
            counts.merge(i.getAsJsonObject("properties").get("categoryId").getAsInt(), 1, Integer::sum);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("hidden", hidden);
        o.addProperty("favorites", favorites);
        JsonArray categories = new JsonArray();
        counts.forEach((id, count) -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("count", count);
            categories.add(c);
        });
        o.add("categories", categories);
        return Answer.json(200, o);
    }

    /** The feed item ids the user may mark: any notable, a pair with another user, the cards. */
    private static boolean knownItem(State st, State.User u, String id) {
        if (Relatives.notable(st, id) != null || id.startsWith("card-")) {
            return true;
        }
        String[] pair = id.split(":");
        return pair.length == 2 && pair[0].equals(u.socialId) && !pair[1].equals(u.socialId)
                && st.users.containsKey(pair[1]);
    }

    /** {"hidden": bool} / {"favorite": bool}: stored per user; 204. */
    private static Answer patchItem(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        String id = r.param("feedItemId").replace('|', ':');
        if (!knownItem(r.state, u, id)) {
            throw new HttpError(404, "NotFound", "No feed item " + id);
        }
        JsonObject body = r.json();
        JsonElement hidden = body.get("hidden");
        JsonElement favorite = body.get("favorite");
        if ((hidden == null || hidden.isJsonNull()) && (favorite == null || favorite.isJsonNull())) {
            throw new HttpError(400, "BadRequest", "Send hidden or favorite");
        }
        if (hidden != null && !hidden.isJsonNull()) {
            if (hidden.getAsBoolean()) {
                u.hidden.add(id);
            } else {
                u.hidden.remove(id);
            }
        }
        if (favorite != null && !favorite.isJsonNull()) {
            if (favorite.getAsBoolean()) {
                u.favorites.add(id);
            } else {
                u.favorites.remove(id);
            }
        }
        return Answer.empty(204);
    }

    /** {"active": bool}: records the activation of a share token of the user's feed items; 404 for others. */
    private static Answer activateShareToken(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        String token = r.param("token");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.state.array("notables")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        for (String other : r.state.users.keySet()) {
            ids.add(u.socialId + ":" + other);
        }
        boolean known = false;
        for (String id : ids) {
            known |= Relatives.shareToken(u, id).equals(token);
        }
        if (!known) {
            throw new HttpError(404, "NotFound", "No share token " + token);
        }
        JsonElement active = r.json().get("active");
        if (active != null && !active.isJsonNull() && active.getAsBoolean()) {
            u.activeShareTokens.put(token, System.currentTimeMillis());
        } else {
            u.activeShareTokens.remove(token);
        }
        return Answer.empty(204);
    }

    /** CollaborativeUrlRequest {treeGid, node} → {url}: a link on this server naming the tree, node and sender. */
    private static Answer helpUrl(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject body = r.json();
        String treeGid = State.str(body, "treeGid");
        if (treeGid == null || treeGid.isEmpty()) {
            throw new HttpError(400, "BadRequest", "treeGid is missing");
        }
        String node = State.str(body, "node");
        String url = Relatives.base(r) + "share/" + enc(r.param("type")) + "/" + enc(treeGid)
                + "?node=" + enc(node == null ? "" : node) + "&from=" + enc(u.socialId);
        JsonObject record = body.deepCopy();
        record.addProperty("type", r.param("type"));
        record.addProperty("url", url);
        u.helpLinks.add(record);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return Answer.json(200, o);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
