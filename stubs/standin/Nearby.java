/*
 * Stand-in endpoints of the nearby job on StandInServer: coordinates posts the user's coordinates
 * and answers the other users who posted theirs within standin.nearbyMeters (default 1000 m) in
 * the last standin.nearbySeconds (default 60 s; the app posts every 3 s while scanning), nearest
 * first, at most max; deletecoordinates forgets the user's coordinates.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Answer;
import standin.StandInServer.HttpError;
import standin.StandInServer.Req;

/**
 * Keeps each user's last posted coordinates and their time on the shared State.User, so each post
 * both records the caller and scans the others; everyone returned is added to metNearby, which
 * later marks their friend items as nearby.
 */
final class Nearby {

    private Nearby() {
    }

    static void register(StandInServer s) {
        s.route("POST", "/v3/wererelated/user/{socialId}/coordinates", Nearby::coordinates);
        s.route("DELETE", "/v3/wererelated/user/{socialId}/deletecoordinates", Nearby::delete);
    }

    private static double coordinate(JsonObject body, String name, double limit) {
        JsonElement e = body.get(name);
        try {
            double v = e.getAsDouble();
            if (Math.abs(v) <= limit) {
                return v;
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new HttpError(400, "BadRequest", name + " must be a number from -" + (int) limit + " to " + (int) limit);
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The haversine formula on a sphere of radius 6371 km; min(1, ...) stops rounding from
        // pushing asin outside its domain.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** {latitude, longitude}?max= → NearbyBumpUserWrapper {nearbyPersons: [DiscoverableUser]}. */
    private static Answer coordinates(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        JsonObject body = r.json();
        double[] here = {coordinate(body, "latitude", 90), coordinate(body, "longitude", 180)};
        int max;
        try {
            max = r.query("max") == null ? 50 : Integer.parseInt(r.query("max"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "BadRequest", "max must be a number");
        }
        if (max < 0) {
            throw new HttpError(400, "BadRequest", "max must not be negative");
        }
        long now = System.currentTimeMillis();
        u.coordinates = here;
        u.coordinatesAt = now;
        long window = Long.getLong("standin.nearbySeconds", 60L) * 1000L;
        double radius = Double.parseDouble(System.getProperty("standin.nearbyMeters", "1000"));
        List<State.User> near = new ArrayList<>();
        for (State.User other : r.state.users.values()) {
            if (other != u && other.coordinates != null && now - other.coordinatesAt <= window
                    && distance(here, other.coordinates) <= radius) {
                near.add(other);
            }
        }
        near.sort((a, b) -> Double.compare(distance(here, a.coordinates), distance(here, b.coordinates)));
        JsonArray list = new JsonArray();
        for (State.User other : near.subList(0, Math.min(max, near.size()))) {
            u.metNearby.add(other.socialId);
            list.add(Relatives.discoverable(r.state, u, other, Relatives.base(r)));
        }
        JsonObject o = new JsonObject();
        o.add("nearbyPersons", list);
        return Answer.json(200, o);
    }

    /** Forgets the user's coordinates; 204. */
    private static Answer delete(Req r) {
        State.User u = r.socialUser(r.param("socialId"));
        u.coordinates = null;
        u.coordinatesAt = 0;
        return Answer.empty(204);
    }
}
