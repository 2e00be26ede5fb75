/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Answers the Google Directions call (GET .../maps/api/directions/json?origin=lat,lng&
 * destination=lat,lng&mode=...) with one straight-line route, encoded as a Google polyline.
 */
package loyaltystub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static loyaltystub.Json.obj;

final class Directions {

    /** Points along the line, both ends included. */
    private static final int STEPS = 10;
    /** Assumed speeds in km/h for the travel modes the app sends. */
    private static final Map<String, Double> SPEEDS = Map.of("driving", 40.0, "walking", 5.0, "bicycling", 15.0, "transit", 25.0);

    private Directions() {
    }

    static JsonObject route(String rawQuery) {
        Map<String, String> query = parseQuery(rawQuery);
        double[] from = latLng(query.get("origin"));
        double[] to = latLng(query.get("destination"));
        if (from == null || to == null) {
            return obj("status", "INVALID_REQUEST", "routes", new JsonArray());
        }
        double km = Store.distanceKm(from[0], from[1], to[0], to[1]);
        double speed = SPEEDS.getOrDefault(query.getOrDefault("mode", "driving"), SPEEDS.get("driving"));
        long seconds = Math.round(km / speed * 3600);
        JsonObject leg = obj("distance", obj("text", Store.money(km) + " km", "value", Math.round(km * 1000)),
                "duration", obj("text", Math.max(1, Math.round(seconds / 60.0)) + " mins", "value", seconds),
                "start_location", obj("lat", from[0], "lng", from[1]),
                "end_location", obj("lat", to[0], "lng", to[1]));
        JsonObject route = obj("summary", "Direct route", "legs", Json.arr(List.of(leg)),
                "overview_polyline", obj("points", encode(from, to)));
        return obj("status", "OK", "routes", Json.arr(List.of(route)));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded polyline of the straight line from one point to the other. */
    static String encode(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (int i = 0; i <= STEPS; i++) {
            long lat = Math.round((from[0] + (to[0] - from[0]) * i / STEPS) * 1e5);
            long lng = Math.round((from[1] + (to[1] - from[1]) * i / STEPS) * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
