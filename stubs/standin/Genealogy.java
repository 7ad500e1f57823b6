/*
 * Stand-in endpoints of the jobs that sign in to the genealogy account and create a new genealogy
 * account on StandInServer: encryption token, password sign-in, public profile, link
 * the genealogy account to the social user, the supported countries, create a genealogy
 * account for the social user. Accounts are State.accounts (data file "genealogyAccounts" and those
 * made for social users); the supported countries are the data file's "notablesSettings".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Genealogy {

    static final String CIPHER = "AES/ECB/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Genealogy() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/v3/Authentication/EncryptionToken", Genealogy::encryptionToken);
        s.route("POST", "/v3/authentication/login/att", Genealogy::login);
        s.route("POST", "/v3/pt/social/communityprofile/v1/publicprofile", Genealogy::publicProfile);
        s.route("POST", "/v3/wererelated/user/{socialId}/login", Genealogy::linkAccount);
        s.route("GET", "/cs/robots/notables-settings", Genealogy::settings);
        s.route("POST", "/v3/wererelated/account/{socialId}/CreateImsCorrelatedAccount", Genealogy::createAccount);
    }

    /** Encryption token: a fresh AES-128 key (Base64) as DataKey and the EncryptionToken that names it. */
    private static Answer encryptionToken(Req r) {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        String token = "et-" + UUID.randomUUID();
        r.state.genealogy.encryptionKeys.put(token, key);
        JsonObject o = new JsonObject();
        o.addProperty("DataKey", Base64.getEncoder().encodeToString(key));
        o.addProperty("Method", CIPHER);
        o.addProperty("EncryptionToken", token);
        return Answer.json(200, o);
    }

    /**
     * Password sign-in: {Username, Password (Base64 of AES under the token's key), EncryptionToken} → 200
     * AncestryLoginResult; an unknown or used token, a password that does not decrypt, or wrong
     * credentials → 401. A token serves one attempt.
     */
    private static Answer login(Req r) {
        JsonObject body = r.json();
        String username = State.str(body, "Username");
        String cipherText = State.str(body, "Password");
        String token = State.str(body, "EncryptionToken");
        if (username == null || cipherText == null || token == null) {
            throw new HttpError(400, "BadRequest", "Username, Password and EncryptionToken are required");
        }
        byte[] key = r.state.genealogy.encryptionKeys.remove(token);
        if (key == null) {
            throw new HttpError(401, "InvalidEncryptionToken", "The encryption token is unknown or was used");
        }
        String password;
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            password = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new HttpError(401, "InvalidCredentials", "The password could not be decrypted");
        }
        for (State.Account a : r.state.accounts.values()) {
            boolean named = username.trim().equalsIgnoreCase(String.valueOf(a.get("userName")))
                    || username.trim().equalsIgnoreCase(String.valueOf(a.get("email")));
            if (named && a.password != null && a.password.equals(password)) {
                return Answer.json(200, r.state.ancestryLogin(a));
            }
        }
        throw new HttpError(401, "InvalidCredentials", "The username or password is wrong");
    }

    /**
     * Public profile (usertoken): {UserIds:[...]} → the PublicProfileResult list of the known accounts among
     * them; the caller's own profile is recorded as published.
     */
    private static Answer publicProfile(Req r) {
        State.Account caller = GenealogyStore.accountOfUserToken(r);
        JsonElement ids = r.json().get("UserIds");
        if (ids == null || !ids.isJsonArray()) {
            throw new HttpError(400, "BadRequest", "UserIds is missing");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : ids.getAsJsonArray()) {
            State.Account a = e.isJsonNull() ? null : r.state.accounts.get(e.getAsString());
            if (a == null) {
                continue;
            }
            if (a == caller) {
                r.state.genealogy.publicProfiles.add(a.userId);
            }
            JsonObject o = new JsonObject();
            o.addProperty("UserId", a.userId);
            String first = a.get("firstName");
            String last = a.get("lastName");
            o.addProperty("DisplayName", (first == null ? "" : first) + (last == null ? "" : " " + last));
            o.addProperty("FirstName", first);
            o.addProperty("LastName", last);
            o.addProperty("MemberSince", a.get("memberSince"));
            o.addProperty("LastLoginDate", a.lastLoginDate == null ? null : State.date(a.lastLoginDate));
            StringBuilder location = new StringBuilder();
            for (String part : new String[] {a.get("city"), a.get("region"), a.get("country")}) {
                if (part != null) {
                    location.append(location.length() == 0 ? "" : ", ").append(part);
                }
            }
            o.addProperty("Location", location.length() == 0 ? null : location.toString());
            o.add("PhotoData", null);
            list.add(o);
        }
        return Answer.json(200, list);
    }

    /**
     * {ANCESTRY:{token: Att}} links the genealogy account that Att was issued for to the
     * social user → 200 UserResult; an Att this server did not issue → 401.
     */
    private static Answer linkAccount(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonElement anc = r.json().get("ANCESTRY");
        String att = anc != null && anc.isJsonObject() ? State.str(anc.getAsJsonObject(), "token") : null;
        if (att == null) {
            throw new HttpError(400, "BadRequest", "ANCESTRY.token is missing");
        }
        for (State.Account a : r.state.accounts.values()) {
            if (a.atts.contains(att)) {
                u.ancestryUserId = a.userId;
                return Answer.json(200, SignIn.userResult(r.state, u));
            }
        }
        throw new HttpError(401, "InvalidToken", "The genealogy token is not valid");
    }

    /** NotablesSettings from the data file's "notablesSettings". */
    private static Answer settings(Req r) {
        JsonObject s = settingsData(r.state);
        JsonObject o = new JsonObject();
        o.addProperty("FacebookLockout", s.has("facebookLockout") && s.get("facebookLockout").getAsBoolean());
        o.add("FrequentlyUsedCountryCodes", list(s, "frequentlyUsedCountryCodes"));
        o.add("AvailableRegistrationCountryCodes", list(s, "availableRegistrationCountryCodes"));
        return Answer.json(200, o);
    }

    private static JsonObject settingsData(State st) {
        JsonElement e = st.data.get("notablesSettings");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /**
     * {locale, newsletterOptIn} makes a genealogy account from the social user's name, with
     * no tree yet (the user makes the first in the app), and links it → 201 Person {socialId,
     * ancestryUserId, ...}. A locale outside the supported list → 400; already linked → 409.
     */
    private static Answer createAccount(Req r) {
        State st = r.state;
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject body = r.json();
        String locale = State.str(body, "locale");
        String supported = null;
        for (JsonElement e : list(settingsData(st), "availableRegistrationCountryCodes")) {
            if (locale != null && e.getAsString().replace('-', '_').equalsIgnoreCase(locale.replace('-', '_'))) {
                supported = e.getAsString();
            }
        }
        if (supported == null) {
            throw new HttpError(400, "UnsupportedLocale", "Accounts cannot be created for locale " + locale);
        }
        if (u.ancestryUserId != null) {
            throw new HttpError(409, "AlreadyLinked", "Social user " + u.socialId + " already has a genealogy account");
        }
        String[] parts = supported.split("_", 2);
        JsonObject data = new JsonObject();
        data.addProperty("userId", UUID.randomUUID().toString());
        data.addProperty("userName", userName(st, u));
        data.addProperty("firstName", u.firstName);
        data.addProperty("lastName", u.lastName);
        data.addProperty("email", u.email);
        data.addProperty("gender", "m".equals(u.gender) ? "Male" : "f".equals(u.gender) ? "Female" : null);
        data.addProperty("cultureCode", parts[0] + (parts.length > 1 ? "-" + parts[1] : ""));
        data.addProperty("country", parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : null);
        data.addProperty("newsletterOptIn", !body.has("newsletterOptIn") || body.get("newsletterOptIn").getAsBoolean());
        data.addProperty("memberSince", State.date(System.currentTimeMillis()));
        data.addProperty("createdForSocialId", u.socialId);
        // The password the service would mail to the new member; with it the account signs in
        // through the password sign-in like the data file's.
        data.addProperty("password", "pw-" + UUID.randomUUID());
        State.Account a = new State.Account(data);
        st.accounts.put(a.userId, a);
        u.ancestryUserId = a.userId;
        u.locale = supported;

        JsonObject o = new JsonObject();
        o.addProperty("socialId", u.socialId);
        o.addProperty("ancestryUserId", a.userId);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("phoneNumber", (String) null);
        o.addProperty("emailAddress", u.email);
        o.addProperty("facebookId", u.facebookId);
        o.addProperty("facebookAuthToken", u.facebookAuthToken);
        o.addProperty("gender", u.gender);
        o.addProperty("locale", u.locale);
        o.addProperty("feedStatus", (String) null);
        o.add("media", null);
        return Answer.json(201, o);
    }

    /** A user name from the social user's name that no account has yet, e.g. "newperson2". */
    private static String userName(State st, State.User u) {
        String base = ((u.firstName == null ? "" : u.firstName) + (u.lastName == null ? "" : u.lastName))
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (base.isEmpty()) {
            base = "member";
        }
        String name = base;
        for (int i = 2; taken(st, name); i++) {
            name = base + i;
        }
        return name;
    }

    private static boolean taken(State st, String userName) {
        for (State.Account a : st.accounts.values()) {
            if (userName.equalsIgnoreCase(String.valueOf(a.get("userName")))) {
                return true;
            }
        }
        return false;
    }
}
