/*
 * Stand-in endpoints of the jobs that choose trees and the home person and find the relatives on
 * StandInServer: the trees of the user's linked genealogy account with the user's choices
 * applied, the suggested persons of a tree, store the choices (the notables found before
 * go stale), process-data (finds the user's notables, which the feed and paths read).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.GenealogyStore.Tree;
import standin.GenealogyStore.TreePerson;
import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Trees {

    private Trees() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/v3/wererelated/user/{socialId}/trees", Trees::trees);
        s.route("POST", "/v3/wererelated/user/{socialId}/trees", Trees::updateTrees);
        s.route("GET", "/v3/wererelated/user/{socialId}/trees/{treeId}/suggestedPersonList", Trees::suggested);
        s.route("POST", "/v3/wererelated/user/{socialId}/process-data", Trees::processData);
    }

    /** The trees: TreesResult {Trees:[{TreeGid, TreeName, selected, PersonCount, SelectedPerson}]}; none while unlinked. */
    private static Answer trees(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonArray list = new JsonArray();
        if (u.ancestryUserId != null) {
            for (Tree t : r.state.genealogy.treesOf(u.ancestryUserId)) {
                JsonObject choice = u.treeChoices.get(t.gid());
                JsonObject o = new JsonObject();
                o.addProperty("TreeGid", t.gid());
                o.addProperty("TreeName", t.name);
                o.addProperty("selected", choice != null && choice.has("IsEnabled") && choice.get("IsEnabled").getAsBoolean());
                o.addProperty("PersonCount", t.persons.size());
                o.add("SelectedPerson", chosenPerson(t, choice));
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("Trees", list);
        return Answer.json(200, o);
    }

    /** The chosen person as the tree holds it now, or as it was sent when the tree no longer has it. */
    private static JsonElement chosenPerson(Tree t, JsonObject choice) {
        JsonElement sent = choice == null ? null : choice.get("SelectedPerson");
        if (sent == null || !sent.isJsonObject()) {
            return null;
        }
        TreePerson p = t.persons.get(State.str(sent.getAsJsonObject(), "Gid"));
        return p != null ? GenealogyStore.selectedPerson(p) : sent;
    }

    /**
     * UpdateTreesRequest {Trees:[{Gid, IsEnabled, SelectedPerson}]} stores each tree's choice
     * → 204; a tree that is not the user's, or a selected person not in the tree → 400 (nothing
     * stored).
     */
    private static Answer updateTrees(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonElement trees = r.json().get("Trees");
        if (trees == null || !trees.isJsonArray()) {
            throw new HttpError(400, "BadRequest", "Trees is missing");
        }
        Map<String, JsonObject> choices = new LinkedHashMap<>();
        for (JsonElement e : trees.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            Tree t = u.ancestryUserId == null ? null : r.state.genealogy.treeOf(u.ancestryUserId, State.str(p, "Gid"));
            if (t == null) {
                throw new HttpError(400, "UnknownTree", "Tree " + State.str(p, "Gid") + " is not one of the user's trees");
            }
            JsonElement sp = p.get("SelectedPerson");
            if (sp != null && sp.isJsonObject() && !t.persons.containsKey(State.str(sp.getAsJsonObject(), "Gid"))) {
                throw new HttpError(400, "UnknownPerson", "Person " + State.str(sp.getAsJsonObject(), "Gid")
                        + " is not in tree " + t.gid());
            }
            JsonObject choice = new JsonObject();
            choice.addProperty("Gid", t.gid());
            choice.addProperty("IsEnabled", p.has("IsEnabled") && p.get("IsEnabled").getAsBoolean());
            choice.add("SelectedPerson", sp == null || sp.isJsonNull() ? null : sp.deepCopy());
            choices.put(t.gid(), choice);
        }
        u.treeChoices.putAll(choices);
        u.notables = null;
        return Answer.empty(204);
    }

    /**
     * SuggestedPersonListWrapper {suggested, other} of one of the user's trees: the persons
     * whose name matches the user's, and the tree's home person, are suggested; 404 for another tree.
     */
    private static Answer suggested(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        Tree t = u.ancestryUserId == null ? null : r.state.genealogy.treeOf(u.ancestryUserId, r.param("treeId"));
        if (t == null) {
            throw new HttpError(404, "NotFound", "Tree " + r.param("treeId") + " is not one of the user's trees");
        }
        JsonArray suggested = new JsonArray();
        JsonArray other = new JsonArray();
        for (TreePerson p : t.persons.values()) {
            boolean match = p.gid.equals(t.homePersonGid) || namesMatch(u, p);
            (match ? suggested : other).add(GenealogyStore.selectedPerson(p));
        }
        JsonObject o = new JsonObject();
        o.add("suggested", suggested);
        o.add("other", other);
        return Answer.json(200, o);
    }

    /** Same surname (when the user has one) and a given name equal to or a prefix of the other ("Sam", "Samuel"). */
    static boolean namesMatch(State.User u, TreePerson p) {
        String given = lower(p.givenName());
        String first = lower(u.firstName);
        if (given.isEmpty() || first.isEmpty()) {
            return false;
        }
        given = given.split("\\s+")[0];
        first = first.split("\\s+")[0];
        boolean givenOk = given.startsWith(first) || first.startsWith(given);
        return givenOk && (lower(u.lastName).isEmpty() || lower(u.lastName).equals(lower(p.surname())));
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** process-data: finds the user's notables for the current choices at once (Relatives.findNotables) → 204. */
    private static Answer processData(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        u.notables = Relatives.findNotables(r.state, u);
        return Answer.empty(204);
    }
}
