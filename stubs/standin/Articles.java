/*
 * Stand-in for the pages a feed card's "read more" opens in the app's web view (job J15): GET
 * /notables/{id} answers the data file's record of that notable person (name, category, dates,
 * places, description), without the relationship path. The feed's notable items link here
 * (Relatives.notableItem, contentLink.url).
 */
package standin;

import com.google.gson.JsonObject;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

final class Articles {

    private Articles() {
    }

    static void register(StandInServer s) {
        s.route("GET", "/notables/{id}", Articles::article);
    }

    private static Answer article(Req r) {
        JsonObject n = Relatives.notable(r.state, r.param("id"));
        if (n == null) {
            throw new HttpError(404, "NotFound", "No notable " + r.param("id"));
        }
        JsonObject o = n.deepCopy();
        o.remove("path");
        o.remove("facebookIds");
        return Answer.json(200, o);
    }
}
