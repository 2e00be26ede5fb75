/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Small helpers for building replies as Gson trees and for reading seed records.
 */
package loyaltystub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class Json {

    private Json() {
    }

    /** Builds an object from key/value pairs; null values are left out of the reply by Gson. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], of(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** The reply envelope for a success. */
    static JsonObject ok(String message, Object data) {
        return obj("status", "OK", "message", message, "data", data);
    }

    /** The envelope for an empty list: FAIL with the message and an empty data array. */
    static JsonObject none(String message) {
        return obj("status", "FAIL", "message", message, "data", new JsonArray());
    }

    /** A string member of a seed record, or "" when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> list.add(item.getAsJsonObject()));
        }
        return list;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> list.add(item.getAsString()));
        }
        return list;
    }

    /** Returns one 1-based page of a list; a missing or non-positive page number or size means all. */
    static <T> List<T> page(List<T> items, Integer pageNo, Integer pageSize) {
        if (pageNo == null || pageSize == null || pageNo < 1 || pageSize < 1) {
            return items;
        }
        return slice(items, (pageNo - 1) * pageSize, pageSize);
    }

    /** Returns count items from offset; a missing or non-positive count means the rest of the list. */
    static <T> List<T> slice(List<T> items, int offset, Integer count) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = count == null || count < 1 ? items.size() : Math.min(items.size(), from + count);
        return new ArrayList<>(items.subList(from, to));
    }
}
