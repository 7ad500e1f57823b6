/*
 * Stand-in endpoints of the sign-in job (sign in with Facebook, restore the session) on StandInServer:
 * social login, token renewal, genealogy tokens of the linked account, the
 * genealogy user, the social user, check-in, metrics events.
 * The Facebook stand-in's access token reads "fb:<facebookUserId>:<First Last>"; a token of digits
 * alone (the debug sign-in's) names that Facebook user, whose name the server then does not learn.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class SignIn {

    private SignIn() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/v3/authentication/wererelated/account/login", SignIn::login);
        s.route("GET", "/v3/authentication/wererelated/renewsocialtoken", SignIn::renew);
        s.route("GET", "/v3/authentication/wererelated/users/{ancestryUserId}", SignIn::ancestryToken);
        s.route("GET", "/v3/Users/Simple/{ancestryUserId}", SignIn::ancestryUser);
        s.route("POST", "/v3/wererelated/events", SignIn::events);
        s.route("GET", "/v3/wererelated/user/{socialId}", r -> Answer.json(200,
                userResult(r.state, r.socialUser(r.param("socialId")))));
        s.route("POST", "/v3/wererelated/user/{socialId}/check-in", SignIn::checkIn);
    }

    /** Social login: {"FACEBOOK":{"Token"|"token": "fb:id:First Last" or "id"}} → 201 new user, 200 known. */
    private static Answer login(Req r) {
        JsonElement fb = r.json().get("FACEBOOK");
        if (fb == null || !fb.isJsonObject()) {
            throw new HttpError(400, "BadRequest", "FACEBOOK is missing");
        }
        String token = State.str(fb.getAsJsonObject(), "Token");
        if (token == null) {
            token = State.str(fb.getAsJsonObject(), "token");
        }
        boolean idAlone = token != null && token.matches("\\d+");
        String[] parts = idAlone ? new String[] {"fb", token, ""} : token == null ? new String[0] : token.split(":", 3);
        if (!idAlone && (parts.length != 3 || !parts[0].equals("fb") || parts[1].trim().isEmpty()
                || parts[2].trim().isEmpty())) {
            throw new HttpError(401, "InvalidToken", "The Facebook token is not valid");
        }
        State st = r.state;
        State.User u = st.userByFacebookId(parts[1]);
        boolean created = u == null;
        if (created) {
            u = st.addUser(parts[1]);
        }
        String name = parts[2].trim();
        int space = name.lastIndexOf(' ');
        if (!name.isEmpty()) {
            u.firstName = space < 0 ? name : name.substring(0, space);
            u.lastName = space < 0 ? null : name.substring(space + 1);
        }
        u.facebookAuthToken = token;
        u.lastLoginDate = System.currentTimeMillis();
        return Answer.json(created ? 201 : 200, socialInfo(st.issueSocialToken(u.socialId)));
    }

    /** Token renewal: a new token for the user of any token this server issued, expired or not; else 401. */
    private static Answer renew(Req r) {
        String old = r.query("expiredSocialToken");
        State.SocialToken t = old == null ? null : r.state.socialTokens.get(old);
        if (t == null) {
            throw new HttpError(401, "InvalidToken", "The social token was not issued here");
        }
        return Answer.json(200, socialInfo(r.state.issueSocialToken(t.socialId)));
    }

    /**
     * (socialtoken header): fresh genealogy tokens when the social user's linked account is the
     * one in the path, else 404.
     */
    private static Answer ancestryToken(Req r) {
        String token = r.header("socialtoken");
        State.SocialToken t = token == null ? null : r.state.socialTokens.get(token);
        String socialId = r.query("socialId") != null ? r.query("socialId") : t == null ? null : t.socialId;
        if (t == null || !t.socialId.equals(socialId)) {
            throw new HttpError(403, "Forbidden", "The social token does not belong to user " + socialId);
        }
        if (t.expired()) {
            throw new HttpError(401, "TokenExpired", "The social token has expired");
        }
        State.User u = r.state.users.get(socialId);
        State.Account a = r.state.accounts.get(r.param("ancestryUserId"));
        if (a == null || !a.userId.equals(u.ancestryUserId)) {
            throw new HttpError(404, "NotFound", "No genealogy account " + r.param("ancestryUserId")
                    + " is linked to social user " + socialId);
        }
        return Answer.json(200, r.state.ancestryLogin(a));
    }

    /** The genealogy account (AncestryUserResult) for a user token issued for it; else 401. */
    private static Answer ancestryUser(Req r) {
        State.Account a = r.state.accounts.get(r.param("ancestryUserId"));
        String userToken = r.header("usertoken");
        if (a == null || userToken == null || !a.userTokens.contains(userToken)) {
            throw new HttpError(401, "Unauthorized", "The user token is not valid for this user");
        }
        JsonObject o = new JsonObject();
        o.addProperty("UserId", a.userId);
        o.addProperty("UserName", a.get("userName"));
        o.addProperty("FirstName", a.get("firstName"));
        o.add("MiddleName", null);
        o.addProperty("LastName", a.get("lastName"));
        o.addProperty("EmailAddress", a.get("email"));
        o.addProperty("Gender", a.get("gender"));
        o.addProperty("CultureCode", a.get("cultureCode"));
        o.add("PhoneNumbers", null);
        o.addProperty("LastLoginDate", a.lastLoginDate == null ? null : State.date(a.lastLoginDate));
        JsonObject address = null;
        if (a.get("country") != null) {
            address = new JsonObject();
            address.addProperty("Type", "Primary");
            address.addProperty("City", a.get("city"));
            address.addProperty("Region", a.get("region"));
            address.addProperty("Country", a.get("country"));
        }
        o.add("Address", address);
        JsonArray correlations = new JsonArray();
        for (State.User u : r.state.users.values()) {
            if (a.userId.equals(u.ancestryUserId)) {
                JsonObject c = new JsonObject();
                c.addProperty("Type", "Facebook");
                c.addProperty("Id", u.facebookId);
                c.add("Token", null);
                correlations.add(c);
            }
        }
        o.add("ThirdPartyCorrelations", correlations);
        return Answer.json(200, o);
    }

    /** Metrics: records the MetricsRequest ({"name", "facets":{...}, ...}); no token needed. */
    private static Answer events(Req r) {
        JsonObject event = r.json();
        if (State.str(event, "name") == null) {
            throw new HttpError(400, "BadRequest", "The event has no name");
        }
        r.state.events.add(event);
        JsonObject o = new JsonObject();
        o.addProperty("name", State.str(event, "name"));
        o.addProperty("recorded", r.state.events.size());
        return Answer.json(200, o);
    }

    /** Check-in: records the check-in time; 204. */
    private static Answer checkIn(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        u.checkIns++;
        return Answer.empty(204);
    }

    static JsonObject socialInfo(State.SocialToken t) {
        JsonObject o = new JsonObject();
        o.addProperty("SocialToken", t.token);
        o.addProperty("SocialId", t.socialId);
        return o;
    }

    /** The UserResult of the social user (and of later user endpoints): what the server knows, null otherwise. */
    static JsonObject userResult(State st, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("socialId", u.socialId);
        o.addProperty("facebookId", u.facebookId);
        o.addProperty("facebookAuthToken", u.facebookAuthToken);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("gender", u.gender);
        o.addProperty("email", u.email);
        o.addProperty("locale", u.locale);
        o.addProperty("phoneNumber", (String) null);
        o.add("facebookCover", null);
        o.add("media", u.ancestryUserId == null ? null : Relatives.picture("users", u.ancestryUserId));
        o.addProperty("feedStatus", (String) null);
        o.addProperty("userGid", (String) null);
        o.addProperty("createDate", String.valueOf(u.createDate)); // LoggerUtil reads it as a decimal long
        o.addProperty("lastLoginDate", u.lastLoginDate);
        o.addProperty("privateFeed", u.privateFeed);
        o.addProperty("ancestryUserId", u.ancestryUserId);
        State.Account a = u.ancestryUserId == null ? null : st.accounts.get(u.ancestryUserId);
        JsonObject ims = null;
        if (a != null) {
            ims = new JsonObject();
            ims.addProperty("imsUsername", a.get("userName"));
            ims.addProperty("imsUserId", a.userId);
            ims.addProperty("imsEmail", a.get("email"));
        }
        o.add("ims", ims);
        return o;
    }
}
