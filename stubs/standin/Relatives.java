/*
 * What the stand-in server (see StandInServer) knows about a social user's relatives, shared by
 * the feed and social endpoints (Feed, Paths, Social, Nearby, Invites): the user's notables from
 * the data file, the user's home person, the ancestors found on the notables' paths and in the
 * user's chosen trees, the relationship between two users, and the app's feed items (FeedItem,
 * DiscoverableUser, Media) built from them.
 *
 * Whose notables: process-data works them out from the persons chosen in the user's enabled
 * trees and keeps them in State.User.notables until the choices or those trees' persons
 * change; the next feed request then works them out again. A notable belongs to
 * the user when a person on the user's side of its path (up to the common ancestor) is an ancestor
 * of a chosen person in that tree, matched by name and birth year; the user's path then starts at
 * the chosen person and runs up the tree to that ancestor, with the relationships counted from the
 * chosen person. A user with no chosen person has none.
 * Two users are related when an ancestor of one (a path person up to the common ancestor, or an
 * ancestor of the person chosen in a tree) is an ancestor of the other, matched by name and birth
 * year; the closest shared ancestor gives the kinship.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Relatives {

    private Relatives() {
    }

    /** The server's own base URL as the client reached it, e.g. "http://127.0.0.1:4567/". */
    static String base(Req r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    static State.User user(State st, String socialId) {
        State.User u = socialId == null ? null : st.users.get(socialId);
        if (u == null) {
            throw new HttpError(404, "NotFound", "No social user " + socialId);
        }
        return u;
    }

    static String fullName(State.User u) {
        return (nz(u.firstName) + " " + nz(u.lastName)).trim();
    }

    // ---- notables ----------------------------------------------------------------------------

    static JsonObject notable(State st, String id) {
        for (JsonElement e : st.array("notables")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's notables as process-data found them (each a copy of the data file's with the user's path and kinship). */
    static List<JsonObject> notablesOf(State.User u) {
        return u.notables == null ? new ArrayList<>() : u.notables;
    }

    /** The user's notable of that id, or null. */
    static JsonObject notableOf(State.User u, String id) {
        return find(notablesOf(u), id);
    }

    private static JsonObject find(List<JsonObject> notables, String id) {
        for (JsonObject n : notables) {
            if (n.get("id").getAsString().equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** True while the user has a chosen person whose relatives are not found yet (the feed answers 202). */
    static boolean finding(State.User u) {
        return u.notables == null && !chosenPersons(u).isEmpty();
    }

    /** process-data: the notables whose paths meet the ancestors of the persons chosen in the user's enabled trees. */
    static List<JsonObject> findNotables(State st, State.User u) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject chosen : chosenPersons(u)) {
            Map<String, List<JsonObject>> tree = new LinkedHashMap<>();
            treeAncestors(st, State.str(chosen, "Gid"), tree);
            for (JsonElement e : st.array("notables")) {
                JsonObject mine = meet(e.getAsJsonObject(), homePerson(chosen), tree);
                if (mine != null && find(found, mine.get("id").getAsString()) == null) {
                    found.add(mine);
                }
            }
        }
        return found;
    }

    /**
     * The notable as the home person's, when the first person of its path that the tree knows (by
     * key) is on the user's side: the home person, the tree's chain up to that person, then the
     * rest of the path, each relationship counted from the home person. Null when none is known.
     */
    private static JsonObject meet(JsonObject n, JsonObject home, Map<String, List<JsonObject>> tree) {
        JsonArray path = n.getAsJsonArray("path");
        int ca = commonAncestor(path);
        for (int i = 0; i <= ca; i++) {
            List<JsonObject> chain = tree.get(key(path.get(i).getAsJsonObject()));
            if (chain == null) {
                continue;
            }
            int shift = chain.size() - i;             // path[j] is the home person's ancestor of generation j + shift
            JsonArray mine = new JsonArray();
            mine.add(home);
            chain.forEach(p -> mine.add(p.deepCopy()));
            for (int j = i + 1; j < path.size(); j++) {
                JsonObject p = path.get(j).getAsJsonObject().deepCopy();
                String gender = State.str(p, "gender");
                p.addProperty("relationship", j <= ca ? ancestorLabel(j + shift, gender)
                        : kinship(ca + shift, j - ca, gender));
                mine.add(p);
            }
            mine.get(ca + shift).getAsJsonObject().addProperty("isCommonAncestor", true);
            JsonObject copy = n.deepCopy();
            copy.add("path", mine);
            copy.addProperty("kinship", State.str(mine.get(mine.size() - 1).getAsJsonObject(), "relationship"));
            return copy;
        }
        return null;
    }

    /** The index of the path's common ancestor, or -1. */
    private static int commonAncestor(JsonArray path) {
        int ca = -1;
        for (int i = 0; i < path.size(); i++) {
            JsonElement flag = path.get(i).getAsJsonObject().get("isCommonAncestor");
            if (flag != null && !flag.isJsonNull() && flag.getAsBoolean()) {
                ca = i;
            }
        }
        return ca;
    }

    // ---- persons -----------------------------------------------------------------------------

    /** The persons chosen in the user's enabled trees, as the app sent them (TreeSelectedPerson). */
    static List<JsonObject> chosenPersons(State.User u) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject choice : u.treeChoices.values()) {
            JsonElement sel = choice.get("SelectedPerson");
            JsonElement enabled = choice.get("IsEnabled");
            if (sel != null && sel.isJsonObject() && State.str(sel.getAsJsonObject(), "Gid") != null
                    && (enabled == null || enabled.isJsonNull() || enabled.getAsBoolean())) {
                chosen.add(sel.getAsJsonObject());
            }
        }
        return chosen;
    }

    /** The user as the first person of a path: the person chosen in an enabled tree, else the user's name. */
    static JsonObject homePerson(State.User u) {
        List<JsonObject> chosen = chosenPersons(u);
        return chosen.isEmpty() ? person("social-" + u.socialId, u.firstName, u.lastName, u.gender, null, null, "You")
                : homePerson(chosen.get(0));
    }

    private static JsonObject homePerson(JsonObject s) {
        return person(State.str(s, "Gid"), State.str(s, "GivenName"), State.str(s, "Surname"),
                State.str(s, "Gender"), State.str(s, "BirthDate"), null, "You");
    }

    /** A PathPerson {gid, givenName, surname, gender (m/f or left out), birthDate, deathDate, relationship}. */
    static JsonObject person(String gid, String given, String surname, String gender, String birth, String death,
                             String relationship) {
        JsonObject p = new JsonObject();
        p.addProperty("gid", gid);
        p.addProperty("givenName", given);
        p.addProperty("surname", surname);
        String g = gender == null ? "" : gender.toLowerCase();
        if (g.startsWith("m") || g.startsWith("f")) {
            p.addProperty("gender", g.substring(0, 1));
        }
        p.addProperty("birthDate", birth);
        if (death != null) {
            p.addProperty("deathDate", death);
        }
        p.addProperty("relationship", relationship);
        return p;
    }

    /** Name and birth year, the key two users' ancestors are matched on. */
    static String key(JsonObject p) {
        String birth = nz(State.str(p, "birthDate"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d{4}").matcher(birth);
        return (nz(State.str(p, "givenName")) + " " + nz(State.str(p, "surname"))).trim().toLowerCase()
                + "|" + (m.find() ? m.group() : "");
    }

    /**
     * The user's known ancestors by key, each with the chain from the user's parent up to that
     * ancestor (its length is the generation): the path persons up to each notable's common
     * ancestor, and the ancestors of the persons chosen in the user's trees.
     */
    static Map<String, List<JsonObject>> ancestors(State st, State.User u) {
        Map<String, List<JsonObject>> found = new LinkedHashMap<>();
        for (JsonObject n : notablesOf(u)) {
            JsonArray path = n.getAsJsonArray("path");
            List<JsonObject> chain = new ArrayList<>();
            for (int i = 1; i <= commonAncestor(path); i++) {      // path[0] is the home person
                chain.add(path.get(i).getAsJsonObject());
                keep(found, new ArrayList<>(chain));
            }
        }
        for (JsonObject chosen : chosenPersons(u)) {
            treeAncestors(st, State.str(chosen, "Gid"), found);
        }
        return found;
    }

    private static void treeAncestors(State st, String gid, Map<String, List<JsonObject>> found) {
        for (GenealogyStore.Tree tree : st.genealogy.trees.values()) {
            if (!tree.persons.containsKey(gid)) {
                continue;
            }
            List<List<JsonObject>> level = new ArrayList<>();
            level.add(new ArrayList<>());
            List<String> gids = new ArrayList<>();
            gids.add(gid);
            for (int gen = 1; gen <= 12 && !gids.isEmpty(); gen++) {
                List<List<JsonObject>> nextLevel = new ArrayList<>();
                List<String> nextGids = new ArrayList<>();
                for (int i = 0; i < gids.size(); i++) {
                    for (String parent : GenealogyStore.parents(tree, gids.get(i))) {
                        GenealogyStore.TreePerson p = tree.persons.get(parent);
                        if (p == null) {
                            continue;
                        }
                        List<JsonObject> chain = new ArrayList<>(level.get(i));
                        chain.add(person(p.gid, p.givenName(), p.surname(), p.gender(),
                                p.eventValue("Birth", "d"), p.eventValue("Death", "d"),
                                ancestorLabel(gen, p.gender())));
                        keep(found, chain);
                        nextLevel.add(chain);
                        nextGids.add(parent);
                    }
                }
                level = nextLevel;
                gids = nextGids;
            }
        }
    }

    private static void keep(Map<String, List<JsonObject>> found, List<JsonObject> chain) {
        String k = key(chain.get(chain.size() - 1));
        List<JsonObject> old = found.get(k);
        if (old == null || old.size() > chain.size()) {
            found.put(k, chain);
        }
    }

    /** How two users are related: the closest shared ancestor, or null when none is known. */
    static final class Link {
        final State.User me;
        final State.User other;
        final List<JsonObject> myChain;     // my parent ... the shared ancestor
        final List<JsonObject> otherChain;  // the other's parent ... the shared ancestor
        final String kinship;              // what the other is to me

        Link(State.User me, State.User other, List<JsonObject> myChain, List<JsonObject> otherChain) {
            this.me = me;
            this.other = other;
            this.myChain = myChain;
            this.otherChain = otherChain;
            this.kinship = kinship(myChain.size(), otherChain.size(), State.str(homePerson(other), "gender"));
        }
    }

    static Link link(State st, State.User me, State.User other) {
        if (me == other) {
            return null;
        }
        Map<String, List<JsonObject>> mine = ancestors(st, me);
        Map<String, List<JsonObject>> theirs = ancestors(st, other);
        List<JsonObject> bestMine = null;
        List<JsonObject> bestTheirs = null;
        for (Map.Entry<String, List<JsonObject>> e : mine.entrySet()) {
            List<JsonObject> t = theirs.get(e.getKey());
            if (t != null && (bestMine == null
                    || e.getValue().size() + t.size() < bestMine.size() + bestTheirs.size())) {
                bestMine = e.getValue();
                bestTheirs = t;
            }
        }
        return bestMine == null ? null : new Link(me, other, bestMine, bestTheirs);
    }

    /** The path from me to the other user through the shared ancestor, relationships as seen from me. */
    static JsonArray linkPath(Link l) {
        JsonArray path = new JsonArray();
        path.add(homePerson(l.me));
        int gMe = l.myChain.size();
        for (int i = 0; i < gMe; i++) {
            JsonObject p = l.myChain.get(i).deepCopy();
            p.remove("isCommonAncestor");
            if (i == gMe - 1) {
                p.addProperty("isCommonAncestor", true);
            }
            path.add(p);
        }
        int gOther = l.otherChain.size();
        for (int k = gOther - 1; k >= 1; k--) {        // the other's ancestors below the shared one
            JsonObject p = l.otherChain.get(k - 1).deepCopy();
            p.remove("isCommonAncestor");
            p.addProperty("relationship", kinship(gMe, gOther - k, State.str(p, "gender")));
            path.add(p);
        }
        JsonObject other = homePerson(l.other);
        other.addProperty("relationship", l.kinship);
        other.add("media", media(l.other));
        path.add(other);
        return path;
    }

    // ---- kinship words -----------------------------------------------------------------------

    static String ordinal(int n) {
        int t = n % 100;
        String suffix = t >= 11 && t <= 13 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
        return n + suffix;
    }

    /** father, grandmother, great-grandfather, 2nd great-grandmother, ... */
    static String ancestorLabel(int gen, String gender) {
        String word = word(gender, "father", "mother", "parent");
        return gen == 1 ? word : gen == 2 ? "grand" + word : gen == 3 ? "great-grand" + word
                : ordinal(gen - 2) + " great-grand" + word;
    }

    private static String level(int n) {
        return n <= 1 ? "" : n == 2 ? "grand-" : n == 3 ? "great-grand-" : ordinal(n - 2) + " great-grand-";
    }

    /**
     * What someone gOther generations below a shared ancestor is to someone gMe generations below
     * it: sibling, (grand-)aunt, (grand-)niece, or nth cousin k times removed.
     */
    static String kinship(int gMe, int gOther, String gender) {
        if (gMe == 1 && gOther == 1) {
            return word(gender, "brother", "sister", "sibling");
        }
        if (gOther == 1) {
            return level(gMe - 1) + word(gender, "uncle", "aunt", "aunt or uncle");
        }
        if (gMe == 1) {
            return level(gOther - 1) + word(gender, "nephew", "niece", "niece or nephew");
        }
        int removed = Math.abs(gMe - gOther);
        return ordinal(Math.min(gMe, gOther) - 1) + " cousin" + (removed > 0 ? " " + removed + "x removed" : "");
    }

    private static String word(String gender, String m, String f, String other) {
        String g = gender == null ? "" : gender.toLowerCase();
        return g.startsWith("m") ? m : g.startsWith("f") ? f : other;
    }

    // ---- the app's models --------------------------------------------------------------------

    /** A Media of type FACEBOOK_URL: the user's Graph picture (the app appends its size query). */
    static JsonObject media(State.User u) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "FACEBOOK_URL");
        m.addProperty("url", "https://graph.facebook.com/" + u.facebookId + "/picture");
        m.addProperty("id", u.facebookId);
        return m;
    }

    static JsonObject descriptor(String title, String description) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("description", description);
        return d;
    }

    /** The share token of a feed item for a user: stable, so its activation can recognise it. */
    static String shareToken(State.User viewer, String itemId) {
        return "sh-" + UUID.nameUUIDFromBytes((viewer.socialId + "|" + itemId).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject item(String id, String type, long date) {
        JsonObject o = new JsonObject();
        JsonObject w = new JsonObject();
        w.addProperty("v", id);
        o.add("id", w);
        o.addProperty("type", type);
        o.addProperty("date", State.date(date));
        return o;
    }

    private static JsonObject properties(State.User viewer, String id, String base) {
        JsonObject p = new JsonObject();
        p.addProperty("favorite", viewer.favorites.contains(id));
        p.addProperty("hidden", viewer.hidden.contains(id));
        String token = shareToken(viewer, id);
        p.addProperty("shareToken", token);
        p.addProperty("shareUrl", base + "share/" + token);
        return p;
    }

    /** A NOTABLE FeedItem of the owner's feed as the viewer sees it (favourite/hidden are the viewer's). */
    static JsonObject notableItem(State.User viewer, State.User owner, JsonObject n, String base) {
        String id = n.get("id").getAsString();
        String name = (nz(State.str(n, "givenName")) + " " + nz(State.str(n, "surname"))).trim();
        JsonObject o = item(id, "NOTABLE", owner.createDate);
        JsonObject header = new JsonObject();
        header.add("media", null);
        header.add("descriptor", descriptor(name, State.str(n, "kinship")));
        o.add("header", header);
        o.add("descriptor", descriptor(name, State.str(n, "description")));
        JsonObject article = new JsonObject();                    // the "read more" page (Articles)
        article.addProperty("url", base + "notables/" + id);
        article.add("action", null);
        o.add("contentLink", article);
        JsonObject p = properties(viewer, id, base);
        p.addProperty("kinship", State.str(n, "kinship"));
        p.addProperty("category", State.str(n, "category"));
        p.add("categoryId", n.get("categoryId"));
        p.addProperty("contentId", id);
        p.add("friendType", null);
        o.add("properties", p);
        o.add("media", picture("notables", id));                  // the notable's picture, as the profile grid loads it
        return o;
    }

    /**
     * A Media of type ANCESTRY_MEDIA_ID: a picture on the media service (Articles), a notable's
     * ("notables", its id) or a genealogy account's ("users", its user id).
     */
    static JsonObject picture(String namespace, String id) {
        JsonObject media = new JsonObject();
        media.addProperty("type", "ANCESTRY_MEDIA_ID");
        media.addProperty("namespace", namespace);
        media.addProperty("id", id);
        return media;
    }

    /** The FRIEND FeedItem of a relationship, id "<me>:<other>" (the app sends it as "<me>|<other>"). */
    static JsonObject friendItem(Link l, String base) {
        String id = l.me.socialId + ":" + l.other.socialId;
        boolean nearby = l.me.metNearby.contains(l.other.socialId);
        JsonObject o = item(id, "FRIEND", Math.max(l.me.createDate, l.other.createDate));
        JsonObject header = new JsonObject();
        header.add("media", media(l.other));
        header.add("descriptor", descriptor(fullName(l.other), l.kinship));
        o.add("header", header);
        o.add("descriptor", descriptor(fullName(l.other), null));
        o.add("contentLink", null);
        JsonObject p = properties(l.me, id, base);
        p.addProperty("kinship", l.kinship);
        p.addProperty("category", nearby ? "Nearby" : "Facebook");
        p.addProperty("categoryId", nearby ? -100 : 0);
        p.addProperty("contentId", l.other.socialId);
        p.addProperty("friendType", nearby ? "NEARBY" : "FACEBOOK");
        o.add("properties", p);
        o.add("media", media(l.other));
        return o;
    }

    /** An empty-state or friends card (TREEINVITE, FRIENDUNLOCK, EMPTY, ...): media, descriptor and button. */
    static JsonObject card(State.User viewer, String type, String title, String text, String action, String base) {
        String id = "card-" + type.toLowerCase();
        JsonObject o = item(id, type, viewer.createDate);
        o.add("header", null);
        o.add("descriptor", descriptor(title, text));
        JsonObject link = new JsonObject();
        link.add("url", null);
        link.addProperty("action", action);
        o.add("contentLink", link);
        o.add("properties", properties(viewer, id, base));
        o.add("media", media(viewer));
        return o;
    }

    /** The finished calculation of the viewer for the other user, or null. */
    static Social.Calculation calculated(State.User viewer, String otherId) {
        Social.Calculation last = null;
        for (Social.Calculation c : viewer.calculations.values()) {
            if (c.targetId.equals(otherId) && c.done) {
                last = c;
            }
        }
        return last;
    }

    /** A DiscoverableUser {socialId, firstName, lastName, media, item, rshipCalc} as the viewer knows it. */
    static JsonObject discoverable(State st, State.User viewer, State.User other, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("socialId", other.socialId);
        o.addProperty("firstName", nz(other.firstName));
        o.addProperty("lastName", nz(other.lastName));
        o.add("media", media(other));
        Social.Calculation c = calculated(viewer, other.socialId);
        Link l = c == null ? null : link(st, viewer, other);
        o.add("item", l == null ? null : friendItem(l, base));
        o.addProperty("rshipCalc", c != null);
        return o;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
