/*
 * Genealogy state of the stand-in server (see StandInServer, State.genealogy): the family trees of
 * the genealogy accounts with their persons and relations (from the data file's "genealogyTrees",
 * then as the app adds and edits them), the encryption keys handed out for the password sign-in
 * and the published public profiles. Gids follow the genealogy API's form: a tree is
 * ":1030:<treeId>", a person "<personId>:1030:<treeId>"; the app reads the tree id after the last
 * colon. All access runs under the server's lock on State.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

public final class GenealogyStore {

    /** One family tree of a genealogy account. */
    public static final class Tree {
        public final long id;
        public final String ownerUserId;
        public String name;
        public String homePersonGid;     // the owner's own person in the tree, or null
        public final Map<String, TreePerson> persons = new LinkedHashMap<>();
        public final List<Relation> relations = new ArrayList<>();

        Tree(long id, String ownerUserId, String name) {
            this.id = id;
            this.ownerUserId = ownerUserId;
            this.name = name;
        }

        public String gid() {
            return ":1030:" + id;
        }
    }

    /** A person of a tree, its lists kept in the genealogy API's short keys ({g,s}, {g}, {t,d,p}, {t,v}). */
    public static final class TreePerson {
        public final String gid;
        public JsonArray names = new JsonArray();
        public JsonArray genders = new JsonArray();
        public JsonArray events = new JsonArray();
        public JsonArray identifiers = new JsonArray();
        public boolean living = true;
        public String ppid;

        TreePerson(String gid) {
            this.gid = gid;
        }

        public String givenName() {
            return names.size() == 0 ? null : State.str(names.get(0).getAsJsonObject(), "g");
        }

        public String surname() {
            return names.size() == 0 ? null : State.str(names.get(0).getAsJsonObject(), "s");
        }

        /** "m", "f" or "u". */
        public String gender() {
            String g = genders.size() == 0 ? null : State.str(genders.get(0).getAsJsonObject(), "g");
            return g == null || g.isEmpty() ? "u" : g.toLowerCase();
        }

        /** The first event of the type ("Birth", "Death"), or null. */
        public JsonObject event(String type) {
            for (JsonElement e : events) {
                if (type.equalsIgnoreCase(State.str(e.getAsJsonObject(), "t"))) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        public String eventValue(String type, String key) {
            JsonObject e = event(type);
            return e == null ? null : State.str(e, key);
        }
    }

    /** A parent link (child, parent, role "F" or "M") or a spouse link (a, b, role "S"). */
    public static final class Relation {
        public final String from;
        public final String to;
        public final String role;
        public final String mod;

        Relation(String from, String to, String role, String mod) {
            this.from = from;
            this.to = to;
            this.role = role;
            this.mod = mod;
        }
    }

    public final Map<Long, Tree> trees = new LinkedHashMap<>();
    /** EncryptionToken → the AES key handed out with it; used once by the password sign-in. */
    public final Map<String, byte[]> encryptionKeys = new HashMap<>();
    /** Genealogy user ids whose public profile was published. */
    public final Set<String> publicProfiles = new HashSet<>();
    public long nextTreeId = 55501;
    public long nextPersonId = 1001;

    GenealogyStore(State st) {
        for (JsonElement e : st.array("genealogyTrees")) {
            JsonObject t = e.getAsJsonObject();
            Tree tree = new Tree(t.get("treeId").getAsLong(), State.str(t, "ownerUserId"), State.str(t, "name"));
            trees.put(tree.id, tree);
            nextTreeId = Math.max(nextTreeId, tree.id + 1);
            JsonArray persons = t.has("persons") ? t.getAsJsonArray("persons") : new JsonArray();
            for (JsonElement pe : persons) {
                JsonObject p = pe.getAsJsonObject();
                long id = p.get("id").getAsLong();
                nextPersonId = Math.max(nextPersonId, id + 1);
                TreePerson person = new TreePerson(personGid(id, tree.id));
                person.names.add(name(State.str(p, "givenName"), State.str(p, "surname")));
                JsonObject g = new JsonObject();
                g.addProperty("g", p.has("gender") ? State.str(p, "gender") : "u");
                person.genders.add(g);
                addEvent(person, "Birth", State.str(p, "birthDate"), State.str(p, "birthPlace"));
                addEvent(person, "Death", State.str(p, "deathDate"), State.str(p, "deathPlace"));
                person.living = !p.has("living") || p.get("living").getAsBoolean();
                person.ppid = State.str(p, "photoUrl");
                tree.persons.put(person.gid, person);
            }
            for (JsonElement pe : persons) {
                JsonObject p = pe.getAsJsonObject();
                String gid = personGid(p.get("id").getAsLong(), tree.id);
                if (p.has("fatherId")) {
                    tree.relations.add(new Relation(gid, personGid(p.get("fatherId").getAsLong(), tree.id), "F", "pcb"));
                }
                if (p.has("motherId")) {
                    tree.relations.add(new Relation(gid, personGid(p.get("motherId").getAsLong(), tree.id), "M", "pcb"));
                }
                if (p.has("spouseId") && p.get("spouseId").getAsLong() > p.get("id").getAsLong()) {
                    tree.relations.add(new Relation(gid, personGid(p.get("spouseId").getAsLong(), tree.id), "S", "sps"));
                }
            }
            if (t.has("homePersonId")) {
                tree.homePersonGid = personGid(t.get("homePersonId").getAsLong(), tree.id);
            }
        }
    }

    static String personGid(long personId, long treeId) {
        return personId + ":1030:" + treeId;
    }

    /** The number after the last colon of a gid (or the whole text), or -1. */
    static long lastSegment(String gid) {
        if (gid == null) {
            return -1;
        }
        try {
            return Long.parseLong(gid.substring(gid.lastIndexOf(':') + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonObject name(String given, String surname) {
        JsonObject n = new JsonObject();
        n.addProperty("g", given);
        n.addProperty("s", surname);
        return n;
    }

    static JsonObject wrap(String gid) {
        JsonObject o = new JsonObject();
        o.addProperty("v", gid);
        return o;
    }

    private static void addEvent(TreePerson p, String type, String date, String place) {
        if (date != null || place != null) {
            JsonObject e = new JsonObject();
            e.addProperty("t", type);
            e.addProperty("d", date);
            e.addProperty("p", place);
            p.events.add(e);
        }
    }

    public Tree newTree(String ownerUserId, String name) {
        Tree t = new Tree(nextTreeId++, ownerUserId, name);
        trees.put(t.id, t);
        return t;
    }

    public TreePerson newPerson(Tree tree) {
        TreePerson p = new TreePerson(personGid(nextPersonId++, tree.id));
        tree.persons.put(p.gid, p);
        return p;
    }

    /** The trees of a genealogy account, oldest first. */
    public List<Tree> treesOf(String userId) {
        List<Tree> list = new ArrayList<>();
        for (Tree t : trees.values()) {
            if (t.ownerUserId != null && t.ownerUserId.equals(userId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The account's tree named by a tree gid or tree id, or null. */
    public Tree treeOf(String userId, String gidOrId) {
        Tree t = trees.get(lastSegment(gidOrId));
        return t != null && t.ownerUserId != null && t.ownerUserId.equals(userId) ? t : null;
    }

    /** The account's person of that gid, or null. */
    public TreePerson personOf(String userId, String gid) {
        Tree t = treeOf(userId, gid);
        return t == null ? null : t.persons.get(gid);
    }

    /** The genealogy account of the request's usertoken header; 401 when there is none. */
    public static State.Account accountOfUserToken(Req r) {
        String token = r.header("usertoken");
        if (token != null) {
            for (State.Account a : r.state.accounts.values()) {
                if (a.userTokens.contains(token)) {
                    return a;
                }
            }
        }
        throw new HttpError(401, "Unauthorized", "The user token is not valid");
    }

    /** The person's links as the genealogy API's Family list [{t, tgid:{v}, mod}], to persons in `within` if given. */
    public static JsonArray family(Tree tree, String gid, Set<String> within) {
        JsonArray list = new JsonArray();
        for (Relation rel : tree.relations) {
            String other;
            String t;
            if (rel.role.equals("S")) {
                if (!rel.from.equals(gid) && !rel.to.equals(gid)) {
                    continue;
                }
                other = rel.from.equals(gid) ? rel.to : rel.from;
                TreePerson o = tree.persons.get(other);
                t = o != null && o.gender().equals("m") ? "H" : "W";
            } else if (rel.from.equals(gid)) {
                other = rel.to;
                t = rel.role;
            } else if (rel.to.equals(gid)) {
                other = rel.from;
                t = "C";
            } else {
                continue;
            }
            if (within != null && !within.contains(other)) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("t", t);
            f.add("tgid", wrap(other));
            f.addProperty("mod", rel.mod);
            list.add(f);
        }
        return list;
    }

    /** The parents' gids of a person. */
    public static List<String> parents(Tree tree, String gid) {
        List<String> list = new ArrayList<>();
        for (Relation rel : tree.relations) {
            if (!rel.role.equals("S") && rel.from.equals(gid)) {
                list.add(rel.to);
            }
        }
        return list;
    }

    public static List<String> children(Tree tree, String gid) {
        List<String> list = new ArrayList<>();
        for (Relation rel : tree.relations) {
            if (!rel.role.equals("S") && rel.to.equals(gid)) {
                list.add(rel.from);
            }
        }
        return list;
    }

    /** A person as the app's TreeSelectedPerson {Gid, GivenName, Surname, Media, BirthDate, BirthPlace, Gender}. */
    public static JsonObject selectedPerson(TreePerson p) {
        JsonObject o = new JsonObject();
        o.addProperty("Gid", p.gid);
        o.addProperty("GivenName", p.givenName());
        o.addProperty("Surname", p.surname());
        o.add("Media", JsonNull.INSTANCE);
        o.addProperty("BirthDate", p.eventValue("Birth", "d"));
        o.addProperty("BirthPlace", p.eventValue("Birth", "p"));
        o.addProperty("Gender", p.gender());
        return o;
    }
}
