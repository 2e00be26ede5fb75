/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Read access to a request body. Missing keys, JSON nulls and blank strings all read as null,
 * because the two app clients differ in which of these they send.
 */
package loyaltystub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Req {

    final JsonObject body;

    Req(JsonObject body) {
        this.body = body;
    }

    String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    String require(String key) {
        String s = str(key);
        if (s == null) {
            throw Fail.of(key + " is required");
        }
        return s;
    }

    Integer integer(String key) {
        Double d = decimal(key);
        return d == null ? null : (int) Math.floor(d);
    }

    Double decimal(String key) {
        String s = str(key);
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw Fail.of(key + " must be a number");
        }
    }

    /** "true" (any case) or a JSON true; null when absent. */
    Boolean bool(String key) {
        String s = str(key);
        return s == null ? null : Boolean.valueOf(s);
    }

    JsonElement element(String key) {
        return body.get(key);
    }
}
