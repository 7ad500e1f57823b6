/*
 * Stand-in endpoints of the jobs that build the family tree and add or edit a family member on
 * StandInServer: AddContainer and UpdateContainer (new trees, new and edited persons and
 * relations, with the GidMap from the app's temporary gids to the server's), ListPersonFamily
 * and GetPersons (read them back), the user's contacts (the other social users). The trees
 * live in State.genealogy (GenealogyStore); the genealogy calls need a usertoken the server issued.
 * A change to a tree in which a user has chosen a person makes that user's notables stale.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.GenealogyStore.Relation;
import standin.GenealogyStore.Tree;
import standin.GenealogyStore.TreePerson;
import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class FamilyTree {

    private FamilyTree() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/v3/pt/persons/btas/person/AddContainer", r -> container(r, true));
        s.route("POST", "/v3/pt/persons/btas/person/UpdateContainer", r -> container(r, false));
        s.route("POST", "/v3/pt/persons/btas/person/ListPersonFamily", FamilyTree::listPersonFamily);
        s.route("POST", "/v3/pt/persons/btas/person/GetPersons", FamilyTree::getPersons);
        s.route("GET", "/v3/wererelated/user/{socialId}/contacts", FamilyTree::contacts);
    }

    /** The caller's account, checked against the body's UserId (403 when it names another user). */
    private static State.Account caller(Req r, JsonObject body) {
        State.Account a = GenealogyStore.accountOfUserToken(r);
        String userId = State.str(body, "UserId");
        if (userId != null && !userId.equals(a.userId)) {
            throw new HttpError(403, "Forbidden", "The user token does not belong to user " + userId);
        }
        return a;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String gidOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonObject() ? State.str(e.getAsJsonObject(), "v") : e.getAsString();
    }

    /**
     * AddContainer and UpdateContainer: {UserId, Container:{Trees, Persons}}. A tree gid the account has is
     * edited (name, pub), any other makes a new tree; a person gid the account has is edited, any
     * other makes a new person, in the request tree whose gid ends like the person's, else the
     * account's tree of that id, else the request's only tree. Family links ({tgid, t, mod}: F/M
     * parent, C child, H/W spouse) are stored; a person's new father or mother replaces the old.
     * Answer: {AddTreesResponse:{GidMap}, AddPersonsResponse:{GidMap}, Errors, DebugInfo,
     * ResponseTime, RequestCount}; each GidMap maps a sent gid, and the sent gid with its tree part
     * replaced by the new tree id, to {"v": server gid}. For UpdateContainer a part is null when it added
     * nothing.
     */
    private static Answer container(Req r, boolean add) {
        long start = System.currentTimeMillis();
        JsonObject body = r.json();
        State.Account a = caller(r, body);
        GenealogyStore g = r.state.genealogy;
        JsonElement ce = body.get("Container");
        if (ce == null || !ce.isJsonObject()) {
            throw new HttpError(400, "BadRequest", "Container is missing");
        }
        JsonObject c = ce.getAsJsonObject();

        JsonArray reqTrees = array(c, "Trees");
        JsonArray reqPersons = array(c, "Persons");
        Map<String, Tree> treeBySuffix = new LinkedHashMap<>();
        Map<String, Tree> existingTrees = new LinkedHashMap<>();
        List<String> newTreeGids = new ArrayList<>();
        for (JsonElement te : reqTrees) {
            String sent = gidOf(te.getAsJsonObject(), "gid");
            if (sent == null) {
                throw new HttpError(400, "BadRequest", "A tree has no gid");
            }
            Tree t = g.treeOf(a.userId, sent);
            if (t != null) {
                existingTrees.put(sent, t);
            } else {
                newTreeGids.add(sent);
            }
        }
        validate(a, g, reqTrees, reqPersons);
        Map<String, String> gidMapTrees = new LinkedHashMap<>();
        Map<String, Tree> treesBySent = new LinkedHashMap<>();
        for (JsonElement te : reqTrees) {
            JsonObject tj = te.getAsJsonObject();
            String sent = gidOf(tj, "gid");
            Tree t = existingTrees.get(sent);
            String name = State.str(tj, "name");
            if (t == null) {
                t = g.newTree(a.userId, name != null ? name : accountName(a) + " Family Tree");
            } else if (name != null) {
                t.name = name;
            }
            treesBySent.put(sent, t);
            treeBySuffix.put(String.valueOf(GenealogyStore.lastSegment(sent)), t);
            gidMapTrees.put(sent, t.gid());
        }

        Map<String, String> gidMapPersons = new LinkedHashMap<>();
        List<TreePerson> touched = new ArrayList<>();
        boolean addedPersons = false;
        for (JsonElement pe : reqPersons) {
            String sent = gidOf(pe.getAsJsonObject(), "gid");
            TreePerson p = sent == null ? null : g.personOf(a.userId, sent);
            if (p == null) {
                Tree home = sent == null ? null : treeBySuffix.get(String.valueOf(GenealogyStore.lastSegment(sent)));
                if (home == null && sent != null) {
                    home = g.treeOf(a.userId, sent);
                }
                if (home == null && treesBySent.size() == 1) {
                    home = treesBySent.values().iterator().next();
                }
                if (home == null) {
                    throw new HttpError(400, "UnknownTree", "No tree for person " + sent);
                }
                p = g.newPerson(home);
                addedPersons = true;
            }
            if (sent != null) {
                gidMapPersons.put(sent, p.gid);
            }
            touched.add(p);
        }
        for (int i = 0; i < touched.size(); i++) {
            edit(touched.get(i), reqPersons.get(i).getAsJsonObject());
        }
        for (int i = 0; i < touched.size(); i++) {
            TreePerson p = touched.get(i);
            Tree t = g.trees.get(GenealogyStore.lastSegment(p.gid));
            for (JsonElement fe : array(reqPersons.get(i).getAsJsonObject(), "Family")) {
                JsonObject f = fe.getAsJsonObject();
                String sent = gidOf(f, "tgid");
                String target = sent == null ? null : gidMapPersons.get(sent);
                if (target == null && sent != null && t.persons.containsKey(sent)) {
                    target = sent;
                }
                if (target == null || !t.persons.containsKey(target)) {
                    throw new HttpError(400, "UnknownRelative", "Relative " + sent + " is not in tree " + t.gid());
                }
                gidMapPersons.put(sent, target);
                link(t, p, t.persons.get(target), State.str(f, "t"), State.str(f, "mod"));
            }
        }
        // The members of a new tree: the user's own person.
        for (JsonElement te : reqTrees) {
            Tree t = treesBySent.get(gidOf(te.getAsJsonObject(), "gid"));
            for (JsonElement me : array(te.getAsJsonObject(), "Members")) {
                JsonObject m = me.getAsJsonObject();
                String person = gidMapPersons.get(gidOf(m, "PersonGid"));
                if ((a.userId.equals(State.str(m, "UserId")) || State.str(m, "UserId") == null)
                        && person != null && t.persons.containsKey(person)) {
                    t.homePersonGid = person;
                }
            }
        }

        // A changed person of a tree in which the user has chosen one makes the user's notables stale.
        Set<Long> changedTrees = new HashSet<>();
        touched.forEach(p -> changedTrees.add(GenealogyStore.lastSegment(p.gid)));
        for (State.User u : r.state.users.values()) {
            for (JsonObject chosen : Relatives.chosenPersons(u)) {
                if (changedTrees.contains(GenealogyStore.lastSegment(State.str(chosen, "Gid")))) {
                    u.notables = null;
                }
            }
        }

        JsonObject o = new JsonObject();
        o.add("AddTreesResponse", add || reqTrees.size() > 0 ? gidMap(gidMapTrees, null) : null);
        o.add("AddPersonsResponse", add || addedPersons ? gidMap(gidMapPersons, g) : null);
        o.add("Errors", null);
        JsonObject debug = new JsonObject();
        debug.addProperty("NewTrees", newTreeGids.size());
        debug.addProperty("Persons", touched.size());
        o.add("DebugInfo", debug);
        o.addProperty("ResponseTime", System.currentTimeMillis() - start);
        o.addProperty("RequestCount", 1);
        return Answer.json(200, o);
    }

    /** Checks, before anything changes, that each new person has a tree and each link a known relative and type. */
    private static void validate(State.Account a, GenealogyStore g, JsonArray reqTrees, JsonArray reqPersons) {
        Set<String> suffixes = new HashSet<>();
        for (JsonElement te : reqTrees) {
            suffixes.add(String.valueOf(GenealogyStore.lastSegment(gidOf(te.getAsJsonObject(), "gid"))));
        }
        Set<String> sentPersons = new HashSet<>();
        for (JsonElement pe : reqPersons) {
            String sent = gidOf(pe.getAsJsonObject(), "gid");
            sentPersons.add(sent);
            boolean known = sent != null && (g.personOf(a.userId, sent) != null
                    || suffixes.contains(String.valueOf(GenealogyStore.lastSegment(sent)))
                    || g.treeOf(a.userId, sent) != null);
            if (!known && reqTrees.size() != 1) {
                throw new HttpError(400, "UnknownTree", "No tree for person " + sent);
            }
        }
        for (JsonElement pe : reqPersons) {
            for (JsonElement fe : array(pe.getAsJsonObject(), "Family")) {
                String tgid = gidOf(fe.getAsJsonObject(), "tgid");
                if (tgid == null || !sentPersons.contains(tgid) && g.personOf(a.userId, tgid) == null) {
                    throw new HttpError(400, "UnknownRelative", "Relative " + tgid + " is not in the user's trees");
                }
                String t = String.valueOf(State.str(fe.getAsJsonObject(), "t")).toUpperCase(Locale.ROOT);
                if (!"F M C H W".contains(t) || t.length() != 1 || t.equals(" ")) {
                    throw new HttpError(400, "BadRequest", "Unknown relationship type " + t);
                }
            }
        }
    }

    private static String accountName(State.Account a) {
        String full = ((a.get("firstName") == null ? "" : a.get("firstName")) + " "
                + (a.get("lastName") == null ? "" : a.get("lastName"))).trim();
        return full.isEmpty() ? "My" : full;
    }

    /** {GidMap:{sent:{v:server}}}, plus for persons the sent gid with the server tree id as its tree part. */
    private static JsonObject gidMap(Map<String, String> map, GenealogyStore personsOf) {
        JsonObject m = new JsonObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            m.add(e.getKey(), GenealogyStore.wrap(e.getValue()));
            int colon = e.getKey().lastIndexOf(':');
            if (personsOf != null && colon >= 0) {
                String alias = e.getKey().substring(0, colon) + ":" + GenealogyStore.lastSegment(e.getValue());
                if (!m.has(alias)) {
                    m.add(alias, GenealogyStore.wrap(e.getValue()));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("GidMap", m);
        return o;
    }

    /** Sets what the request sends: Names, Genders, Events (empty ones dropped), Identifiers, l, ppid. */
    private static void edit(TreePerson p, JsonObject j) {
        if (j.has("Names") && j.get("Names").isJsonArray()) {
            p.names = j.getAsJsonArray("Names").deepCopy();
        }
        if (j.has("Genders") && j.get("Genders").isJsonArray()) {
            p.genders = j.getAsJsonArray("Genders").deepCopy();
        }
        if (j.has("Events") && j.get("Events").isJsonArray()) {
            JsonArray events = new JsonArray();
            for (JsonElement e : j.getAsJsonArray("Events")) {
                JsonObject ev = e.getAsJsonObject();
                if (blank(State.str(ev, "d")) && blank(State.str(ev, "p"))) {
                    continue;
                }
                JsonObject copy = new JsonObject();
                copy.addProperty("t", State.str(ev, "t"));
                copy.addProperty("d", State.str(ev, "d"));
                copy.addProperty("p", State.str(ev, "p"));
                events.add(copy);
            }
            p.events = events;
        }
        if (j.has("Identifiers") && j.get("Identifiers").isJsonArray()) {
            p.identifiers = j.getAsJsonArray("Identifiers").deepCopy();
        }
        if (j.has("l") && !j.get("l").isJsonNull()) {
            p.living = j.get("l").getAsBoolean();
        }
        if (j.has("ppid") && !j.get("ppid").isJsonNull()) {
            p.ppid = j.get("ppid").getAsString();
        }
        if (p.names.size() == 0) {
            p.names.add(GenealogyStore.name(null, null));
        }
        if (p.genders.size() == 0) {
            JsonObject gender = new JsonObject();
            gender.addProperty("g", "u");
            p.genders.add(gender);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Stores one link of p: target is p's father (F), mother (M), child (C) or spouse (H, W). */
    private static void link(Tree t, TreePerson p, TreePerson target, String type, String mod) {
        String code = type == null ? "" : type.toUpperCase(Locale.ROOT);
        switch (code) {
            case "F":
            case "M":
                setParent(t, p.gid, target.gid, code, mod);
                break;
            case "C":
                setParent(t, target.gid, p.gid, p.gender().equals("m") ? "F" : "M", mod);
                break;
            case "H":
            case "W":
                for (Relation rel : t.relations) {
                    if (rel.role.equals("S") && (rel.from.equals(p.gid) && rel.to.equals(target.gid)
                            || rel.to.equals(p.gid) && rel.from.equals(target.gid))) {
                        return;
                    }
                }
                t.relations.add(new Relation(p.gid, target.gid, "S", mod == null ? "sps" : mod));
                break;
            default:
                throw new HttpError(400, "BadRequest", "Unknown relationship type " + type);
        }
    }

    private static void setParent(Tree t, String child, String parent, String role, String mod) {
        if (child.equals(parent)) {
            throw new HttpError(400, "BadRequest", "A person cannot be their own parent");
        }
        t.relations.removeIf(rel -> rel.from.equals(child) && rel.role.equals(role));
        t.relations.add(new Relation(child, parent, role, mod == null ? "pcb" : mod));
    }

    /**
     * ListPersonFamily: {PersonGid:{v}, UserId, FamilyPaths:["P3","C"]} → GetPersonFamilyResponse: the focus
     * person, its ancestors up to n generations (Pn), its children (C) and spouses (S), each with
     * its links among them; 404 when the person is not the account's.
     */
    private static Answer listPersonFamily(Req r) {
        long start = System.currentTimeMillis();
        JsonObject body = r.json();
        State.Account a = caller(r, body);
        String focus = gidOf(body, "PersonGid");
        TreePerson p = focus == null ? null : r.state.genealogy.personOf(a.userId, focus);
        if (p == null) {
            throw new HttpError(404, "NotFound", "No person " + focus + " in the user's trees");
        }
        Tree t = r.state.genealogy.trees.get(GenealogyStore.lastSegment(p.gid));
        int generations = 0;
        boolean children = false;
        boolean spouses = false;
        for (JsonElement e : array(body, "FamilyPaths")) {
            String path = e.getAsString().trim().toUpperCase(Locale.ROOT);
            if (path.matches("P\\d*")) {
                generations = Math.max(generations, path.length() == 1 ? 1 : Math.min(10, Integer.parseInt(path.substring(1))));
            } else if (path.equals("C")) {
                children = true;
            } else if (path.equals("S")) {
                spouses = true;
            }
        }
        Set<String> set = new LinkedHashSet<>();
        set.add(p.gid);
        List<String> level = new ArrayList<>();
        level.add(p.gid);
        for (int i = 0; i < generations; i++) {
            List<String> next = new ArrayList<>();
            for (String gid : level) {
                for (String parent : GenealogyStore.parents(t, gid)) {
                    if (set.add(parent)) {
                        next.add(parent);
                    }
                }
            }
            level = next;
        }
        if (children) {
            set.addAll(GenealogyStore.children(t, p.gid));
        }
        if (spouses) {
            for (Relation rel : t.relations) {
                if (rel.role.equals("S") && (rel.from.equals(p.gid) || rel.to.equals(p.gid))) {
                    set.add(rel.from.equals(p.gid) ? rel.to : rel.from);
                }
            }
        }
        JsonArray persons = new JsonArray();
        for (String gid : set) {
            JsonObject o = new JsonObject();
            o.add("gid", GenealogyStore.wrap(gid));
            o.add("Family", GenealogyStore.family(t, gid, set));
            persons.add(o);
        }
        JsonObject container = new JsonObject();
        container.add("focus", GenealogyStore.wrap(p.gid));
        container.add("Persons", persons);
        JsonObject o = new JsonObject();
        o.add("Container", container);
        o.addProperty("RequestCount", 1);
        o.addProperty("ErrorCode", 0);
        o.add("Errors", null);
        o.addProperty("ResponseTime", System.currentTimeMillis() - start);
        o.add("DebugInfo", debugInfo(set.size() + " persons of tree " + t.gid()));
        return Answer.json(200, o);
    }

    private static JsonObject debugInfo(String text) {
        JsonObject d = new JsonObject();
        d.addProperty("ListTreePersonas2", text);
        d.add("Stopwatch", new JsonArray());
        return d;
    }

    /**
     * GetPersons: {Options:{Fields}, UserId, PersonGids:[{v}]} → GetPersonsResponse with Container {v,
     * Persons:[{gid, Names, Genders, Events, l, ppid, Identifiers}]} for the account's persons
     * among them (fields as asked: name, gender, birth, death, photo, identifiers).
     */
    private static Answer getPersons(Req r) {
        long start = System.currentTimeMillis();
        JsonObject body = r.json();
        State.Account a = caller(r, body);
        Set<String> fields = new HashSet<>();
        JsonElement options = body.get("Options");
        for (JsonElement f : array(options != null && options.isJsonObject() ? options.getAsJsonObject() : null, "Fields")) {
            fields.add(f.getAsString().toLowerCase(Locale.ROOT));
        }
        if (fields.isEmpty()) {
            fields.add("name");
            fields.add("gender");
            fields.add("birth");
            fields.add("death");
            fields.add("photo");
        }
        JsonArray persons = new JsonArray();
        JsonArray gids = array(body, "PersonGids");
        for (JsonElement e : gids) {
            String gid = e.isJsonObject() ? State.str(e.getAsJsonObject(), "v") : e.getAsString();
            TreePerson p = gid == null ? null : r.state.genealogy.personOf(a.userId, gid);
            if (p != null) {
                persons.add(person(p, fields));
            }
        }
        JsonObject container = new JsonObject();
        container.addProperty("v", "1");
        container.add("Persons", persons);
        JsonObject o = new JsonObject();
        o.add("Container", container);
        o.add("PersonInfos", new JsonArray());
        o.addProperty("RequestCount", gids.size());
        o.addProperty("ErrorCode", 0);
        o.add("Errors", null);
        o.addProperty("ResponseTime", System.currentTimeMillis() - start);
        o.add("DebugInfo", debugInfo(persons.size() + " of " + gids.size() + " persons found"));
        return Answer.json(200, o);
    }

    private static JsonObject person(TreePerson p, Set<String> fields) {
        JsonObject o = new JsonObject();
        o.add("gid", GenealogyStore.wrap(p.gid));
        o.add("Names", fields.contains("name") ? p.names.deepCopy() : new JsonArray());
        o.add("Genders", fields.contains("gender") ? p.genders.deepCopy() : new JsonArray());
        JsonArray events = new JsonArray();
        for (JsonElement e : p.events) {
            String type = String.valueOf(State.str(e.getAsJsonObject(), "t")).toLowerCase(Locale.ROOT);
            if (fields.contains(type)) {
                events.add(e.deepCopy());
            }
        }
        o.add("Events", events);
        o.addProperty("l", p.living);
        o.addProperty("ppid", fields.contains("photo") ? p.ppid : null);
        if (fields.contains("identifiers")) {
            o.add("Identifiers", p.identifiers.deepCopy());
        }
        return o;
    }

    /** Contacts {contacts:[{id: Facebook id, name}]}: the other social users known here, by name. */
    private static Answer contacts(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        List<JsonObject> list = new ArrayList<>();
        for (State.User other : r.state.users.values()) {
            if (other == u || other.facebookId == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", other.facebookId);
            c.addProperty("name", ((other.firstName == null ? "" : other.firstName) + " "
                    + (other.lastName == null ? "" : other.lastName)).trim());
            list.add(c);
        }
        list.sort((x, y) -> State.str(x, "name").compareToIgnoreCase(State.str(y, "name")));
        JsonArray contacts = new JsonArray();
        list.forEach(contacts::add);
        JsonObject o = new JsonObject();
        o.add("contacts", contacts);
        return Answer.json(200, o);
    }
}
