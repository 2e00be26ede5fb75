/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Store search and store lists, store feedback and preference, and the lookups (countries,
 * states, cities, brands, business categories, merchant settings).
 */
package loyaltystub;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import loyaltystub.Model.Contact;

import static loyaltystub.Json.obj;
import static loyaltystub.Json.ok;
import static loyaltystub.Json.str;

final class DirectoryApi {

    private final Store store;

    DirectoryApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("searchRewardStore", this::searchRewardStore);
        routes.put("searchNexusRewardStore", this::searchRewardStore);
        routes.put("rewardStores", this::rewardStores);
        routes.put("feedbackRewardStores", this::rewardStores);
        routes.put("SetPreferredLocation", this::setPreferredLocation);
        routes.put("sendFeedback", this::sendFeedback);
        routes.put("matchingBrands", this::matchingBrands);
        routes.put("matchingCities", this::matchingCities);
        routes.put("countries", r -> ok("", store.seed.get("countries")));
        routes.put("states", this::states);
        routes.put("cities", this::cities);
        routes.put("getBusinessCategory", this::getBusinessCategory);
        routes.put("GetMerchantSetting", r -> ok("", store.merchant()));
    }

    // ---- stores ----

    /**
     * Filters by city, brand name, category (tag_id, matched against the brand's tags; "0" is the
     * app's "All"), free text and radius around latitude/longitude; distance_km is measured from
     * my_latitude/my_longitude when sent, else from latitude/longitude. The app sends the city
     * field's text ("City, ST, Country" when picked from the suggestions); its first part names
     * the city.
     */
    private JsonObject searchRewardStore(Req r) {
        Double lat = r.decimal("latitude");
        Double lng = r.decimal("longitude");
        Double radius = r.decimal("radius_km");
        Double myLat = r.decimal("my_latitude") != null ? r.decimal("my_latitude") : lat;
        Double myLng = r.decimal("my_longitude") != null ? r.decimal("my_longitude") : lng;
        String city = r.str("city_name") == null ? null : r.str("city_name").split(",")[0].trim();
        String brandName = r.str("vendor_name");
        String tag = r.str("tag_id");
        String text = r.str("search");
        Predicate<JsonObject> near = s -> lat == null || lng == null || radius == null
                || Store.distanceKm(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()) <= radius;
        List<JsonObject> found = store.stores.values().stream()
                .filter(s -> city == null || str(s, "city").equalsIgnoreCase(city))
                .filter(s -> Store.containsIgnoreCase(str(store.brandOf(s), "brand_name"), brandName))
                .filter(s -> tag == null || tag.equals("0") || Json.strings(store.brandOf(s), "tag_ids").contains(tag))
                .filter(s -> Store.containsIgnoreCase(String.join(" ", str(s, "store_name"), str(store.brandOf(s), "brand_name"),
                        str(s, "address1"), str(s, "city")), text))
                .filter(near)
                .sorted(Store.byDistance(myLat, myLng))
                .collect(Collectors.toList());
        List<JsonObject> page = Json.page(found, r.integer("page_no"), r.integer("page_size"));
        if (page.isEmpty()) {
            return Json.none("No stores found");
        }
        return ok("", Json.arr(page.stream().map(s -> rewardStore(s, myLat, myLng)).collect(Collectors.toList())));
    }

    private JsonObject rewardStore(JsonObject s, Double lat, Double lng) {
        JsonObject brand = store.brandOf(s);
        JsonObject program = store.programOfStore(s);
        return obj("address1", str(s, "address1"), "address2", str(s, "address2"),
                "address_block", Store.addressBlock(s),
                "brand_logo", str(brand, "brand_logo"), "brand_name", str(brand, "brand_name"),
                "distance_km", Store.distanceText(s, lat, lng),
                "is_expired", String.valueOf(program != null && Store.expired(program)),
                "latitude", str(s, "latitude"), "longitude", str(s, "longitude"),
                "reward_program_id", str(s, "reward_program_id"),
                "special", str(s, "special"),
                "store_id", str(s, "store_id"));
    }

    /** rewardStores and feedbackRewardStores: a program's stores, nearest first when a position is sent. */
    private JsonObject rewardStores(Req r) {
        store.auth(r);
        String programId = r.require("reward_program_id");
        if (!store.programs.containsKey(programId)) {
            throw Fail.of("Reward program not found");
        }
        Double lat = r.decimal("latitude");
        Double lng = r.decimal("longitude");
        List<JsonObject> list = store.storesOfProgram(programId).stream()
                .sorted(Store.byDistance(lat, lng))
                .map(s -> store.storeInfo(s, lat, lng))
                .collect(Collectors.toList());
        return list.isEmpty() ? Json.none("No stores for this program") : ok("", Json.arr(list));
    }

    private JsonObject setPreferredLocation(Req r) {
        Contact c = store.auth(r);
        JsonObject shop = store.requireStore(r.str("store_id"));
        c.preferredStoreId = str(shop, "store_id");
        return obj("status", "OK", "message", str(shop, "store_name") + " is now your preferred location");
    }

    private JsonObject sendFeedback(Req r) {
        Contact c = store.auth(r);
        JsonObject shop = store.requireStore(r.str("store_id"));
        Integer rating = r.integer("rating");
        // The app sends the stars doubled (FeedbackFragment: rating * 2), a 1-10 scale.
        if (rating == null || rating < 1 || rating > 10) {
            throw Fail.of("Please give a rating from 1 to 10");
        }
        String text = r.str("message");
        store.record(c, "PR", null, str(store.brandOf(shop), "vendor_id"),
                "Feedback for " + str(shop, "store_name") + ": " + rating + "/10" + (text == null ? "" : " - " + text));
        return obj("status", "OK", "message", "Thank you for your feedback");
    }

    // ---- lookups ----

    /** Brands whose name, or a word of it, starts with the typed text. */
    private JsonObject matchingBrands(Req r) {
        store.authIfKeyGiven(r);
        String typed = r.str("name");
        List<JsonObject> found = store.brands.values().stream()
                .filter(b -> Arrays.stream(str(b, "brand_name").split("\\s+")).anyMatch(w -> Store.startsWithIgnoreCase(w, typed))
                        || Store.startsWithIgnoreCase(str(b, "brand_name"), typed))
                .sorted(Comparator.comparing(b -> str(b, "brand_name")))
                .map(b -> obj("brand_id", str(b, "brand_id"), "brand_logo", str(b, "brand_logo"), "brand_name", str(b, "brand_name")))
                .collect(Collectors.toList());
        List<JsonObject> page = Json.page(found, r.integer("page_no"), r.integer("page_size"));
        return page.isEmpty() ? Json.none("No matching brands") : ok("", Json.arr(page));
    }

    private JsonObject matchingCities(Req r) {
        store.authIfKeyGiven(r);
        String typed = r.str("city");
        List<JsonObject> found = Json.objects(store.seed, "cities").stream()
                .filter(c -> Store.startsWithIgnoreCase(str(c, "city_name"), typed))
                .map(c -> obj("city_name", str(c, "city_name"), "country_code", str(c, "country_code"),
                        "country_name", store.countryName(str(c, "country_code")), "state_code", str(c, "state_code")))
                .collect(Collectors.toList());
        return found.isEmpty() ? Json.none("No matching cities") : ok("", Json.arr(found));
    }

    private JsonObject states(Req r) {
        store.authIfKeyGiven(r);
        String country = r.require("country_code");
        List<JsonObject> found = Json.objects(store.seed, "states").stream()
                .filter(s -> str(s, "country_code").equalsIgnoreCase(country)).collect(Collectors.toList());
        return found.isEmpty() ? Json.none("No states for this country") : ok("", Json.arr(found));
    }

    private JsonObject cities(Req r) {
        String country = r.require("country_code");
        String state = r.str("state_code");
        List<JsonObject> found = Json.objects(store.seed, "cities").stream()
                .filter(c -> str(c, "country_code").equalsIgnoreCase(country))
                .filter(c -> state == null || str(c, "state_code").equalsIgnoreCase(state))
                .map(c -> obj("city_name", str(c, "city_name")))
                .collect(Collectors.toList());
        return found.isEmpty() ? Json.none("No cities found") : ok("", Json.arr(found));
    }

    /** The categories under a parent tag; code "0" gives the top level. */
    private JsonObject getBusinessCategory(Req r) {
        String parent = r.str("code") == null ? "0" : r.str("code");
        List<JsonObject> found = Json.objects(store.seed, "tags").stream()
                .filter(t -> str(t, "parent_tag_id").equals(parent)).collect(Collectors.toList());
        return found.isEmpty() ? Json.none("No categories found") : ok("", Json.arr(found));
    }
}
