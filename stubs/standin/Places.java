/*
 * Stand-in endpoint of the places search (PlaceApiMethods) on StandInServer: GET
 * /s/?cultureId=&maxCount=&prefix= answers LocationSearchResult[] {HName, IdHierarchy, Id,
 * LevelId} for the data file's "places" whose name starts with the prefix. A place names its
 * parent ("parentId"); HName is the place and its parents ("Columbus, Franklin, Ohio, USA"),
 * IdHierarchy their ids from the top down, LevelId its depth (1 for a country).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Places {

    private Places() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/s/", Places::search);
    }

    /** At most maxCount (default 10) places whose name starts with prefix, case-insensitive; none for no prefix. */
    private static Answer search(Req r) {
        String prefix = r.query("prefix") == null ? "" : r.query("prefix").trim().toLowerCase(Locale.ROOT);
        int max;
        try {
            max = r.query("maxCount") == null || r.query("maxCount").isEmpty() ? 10 : Integer.parseInt(r.query("maxCount"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "BadRequest", "maxCount is not a number");
        }
        Map<Integer, JsonObject> byId = new HashMap<>();
        for (JsonElement e : r.state.array("places")) {
            byId.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        JsonArray results = new JsonArray();
        if (prefix.isEmpty()) {
            return Answer.json(200, results);
        }
        for (JsonElement e : r.state.array("places")) {
            JsonObject p = e.getAsJsonObject();
            if (results.size() >= max) {
                break;
            }
            if (!String.valueOf(State.str(p, "name")).toLowerCase(Locale.ROOT).startsWith(prefix)) {
                continue;
            }
            List<JsonObject> chain = new ArrayList<>();
            for (JsonObject q = p; q != null && chain.size() < 10; q = q.has("parentId") ? byId.get(q.get("parentId").getAsInt()) : null) {
                chain.add(q);
            }
            StringBuilder hname = new StringBuilder();
            JsonArray ids = new JsonArray();
            for (int i = 0; i < chain.size(); i++) {
                hname.append(i == 0 ? "" : ", ").append(State.str(chain.get(i), "name"));
                ids.add(chain.get(chain.size() - 1 - i).get("id").getAsInt());
            }
            JsonObject o = new JsonObject();
            o.addProperty("HName", hname.toString());
            o.add("IdHierarchy", ids);
            o.addProperty("Id", p.get("id").getAsInt());
            o.addProperty("LevelId", chain.size());
            results.add(o);
        }
        return Answer.json(200, results);
    }
}
