/*
 * In-memory state of the stand-in server (see StandInServer): the social users and their tokens,
 * the genealogy accounts of the data file and the tokens issued for them, the metrics events.
 * Keyed per user; later jobs add their own per-user fields to User. All access runs under the
 * server's lock on this object.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class State {

    /** A social (WRAPI) user, created by the first Facebook sign-in. */
    public static class User {
        public final String socialId;
        public final String facebookId;
        public String firstName;
        public String lastName;
        public String facebookAuthToken;
        public String gender;            // "m", "f", "u" or null while unknown
        public String email;
        public String locale;
        public Boolean privateFeed;      // null until the user chooses
        public String ancestryUserId;    // the linked genealogy account, or null
        public final long createDate = System.currentTimeMillis();
        public long lastLoginDate;
        public int checkIns;
        /** The tree choices the user sent, by tree gid: {Gid, IsEnabled, SelectedPerson}. */
        public final Map<String, JsonObject> treeChoices = new LinkedHashMap<>();
        /** The user's notables as process-data found them for the current choices; null until then. */
        public List<JsonObject> notables;
        /** Feed and social jobs (Feed, Paths, Social, Nearby, Invites): what the user set or sent. */
        public final java.util.Set<String> favorites = new java.util.LinkedHashSet<>();  // feed item ids
        public final java.util.Set<String> hidden = new java.util.LinkedHashSet<>();     // feed item ids
        public final Map<String, JsonArray> votes = new HashMap<>();        // path id -> [{gid, vote}]
        public final Map<String, Long> activeShareTokens = new LinkedHashMap<>(); // token -> when
        public final List<JsonObject> helpLinks = new ArrayList<>();        // request and link made
        public final Map<String, Social.Calculation> calculations = new LinkedHashMap<>(); // by callback id
        public final Map<String, String> appData = new LinkedHashMap<>();
        public final java.util.Set<String> pushTokens = new java.util.LinkedHashSet<>();
        public final List<Long> logouts = new ArrayList<>();
        public Boolean friendsUnlocked;
        public double[] coordinates;                                        // {latitude, longitude}
        public long coordinatesAt;
        public final java.util.Set<String> metNearby = new java.util.LinkedHashSet<>();  // social ids seen

        User(String socialId, String facebookId) {
            this.socialId = socialId;
            this.facebookId = facebookId;
        }
    }

    public static class SocialToken {
        public final String token;
        public final String socialId;
        public final long expiresAt;

        SocialToken(String token, String socialId, long expiresAt) {
            this.token = token;
            this.socialId = socialId;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    /** A genealogy account of the data file ("genealogyAccounts"). */
    public static class Account {
        public final JsonObject data;
        public final String userId;
        public final String password;
        public Long lastLoginDate;
        public final List<String> userTokens = new ArrayList<>();
        public final List<String> atts = new ArrayList<>();

        Account(JsonObject data) {
            this.data = data;
            this.userId = str(data, "userId");
            this.password = str(data, "password");
        }

        public String get(String key) {
            return str(data, key);
        }
    }

    public final JsonObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, SocialToken> socialTokens = new HashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<JsonObject> events = new ArrayList<>();
    /** Trees, persons, encryption keys, public profiles of the genealogy accounts. */
    public final GenealogyStore genealogy;

    State(String dataFile) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
            data = new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("standin: cannot read data file " + dataFile, e);
        }
        for (JsonElement e : array("genealogyAccounts")) {
            Account a = new Account(e.getAsJsonObject());
            accounts.put(a.userId, a);
        }
        genealogy = new GenealogyStore(this);
    }

    /** A top-level array of the data file, empty when absent. */
    public JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public User userByFacebookId(String facebookId) {
        for (User u : users.values()) {
            if (facebookId.equals(u.facebookId)) {
                return u;
            }
        }
        return null;
    }

    public User addUser(String facebookId) {
        User u = new User(UUID.randomUUID().toString(), facebookId);
        users.put(u.socialId, u);
        return u;
    }

    /** A fresh social token for the user; it lives standin.tokenTtlSeconds (default 3600). */
    public SocialToken issueSocialToken(String socialId) {
        long ttl = Long.getLong("standin.tokenTtlSeconds", 3600L);
        SocialToken t = new SocialToken("st-" + UUID.randomUUID(), socialId,
                System.currentTimeMillis() + ttl * 1000L);
        socialTokens.put(t.token, t);
        return t;
    }

    /** A fresh genealogy sign-in for the account, as AncestryLoginResult {Att, UserToken, UserId}. */
    public JsonObject ancestryLogin(Account a) {
        JsonObject o = new JsonObject();
        String att = "att-" + UUID.randomUUID();
        String userToken = "ut-" + UUID.randomUUID();
        a.atts.add(att);
        a.userTokens.add(userToken);
        a.lastLoginDate = System.currentTimeMillis();
        o.addProperty("Att", att);
        o.addProperty("UserToken", userToken);
        o.addProperty("UserId", a.userId);
        return o;
    }

    /** The app's date format, yyyy-MM-dd'T'HH:mm:ss, in UTC. */
    public static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
