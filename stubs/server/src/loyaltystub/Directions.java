/*
 * Stand-in for the Google Directions route call that the store maps make (the real service can't
 * be reached here), served by the stub server under /maps/: GET .../maps/api/directions/json?
 * origin=lat,lng&destination=lat,lng&... is answered with one straight-line route, its overview
 * encoded as a Google polyline (the only part the app reads).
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

    private Directions() {
    }

    static JsonObject route(String rawQuery) {
        Map<String, String> query = parseQuery(rawQuery);
        double[] from = latLng(query.get("origin"));
        double[] to = latLng(query.get("destination"));
        if (from == null || to == null) {
            return obj("status", "INVALID_REQUEST", "routes", new JsonArray());
        }
        JsonObject route = obj("overview_polyline", obj("points", encode(from, to)));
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
