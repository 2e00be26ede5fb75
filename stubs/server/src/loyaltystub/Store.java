/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Holds the seed catalog and the in-memory state, issues and checks sessions, and builds the
 * shared reply shapes (PROFILE, CARDS, CARDSUM, GIFTCARD, STORE2) from that state.
 * Ids made at run time start at 10000, above the ids used in seed.json.
 */
package loyaltystub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import loyaltystub.Model.Card;
import loyaltystub.Model.Contact;
import loyaltystub.Model.Credit;
import loyaltystub.Model.GiftCard;
import loyaltystub.Model.History;
import loyaltystub.Model.Notice;
import loyaltystub.Model.PromoState;
import loyaltystub.Model.Question;
import loyaltystub.Model.Session;

import static loyaltystub.Json.obj;
import static loyaltystub.Json.str;

final class Store {

    static final long DAY = 86_400_000L;
    static final String POINT = "RPRP";
    static final String PUNCH = "RPPC";

    final JsonObject seed;
    final Map<String, JsonObject> brands = new LinkedHashMap<>();
    final Map<String, JsonObject> programs = new LinkedHashMap<>();
    final Map<String, JsonObject> stores = new LinkedHashMap<>();
    final Map<String, JsonObject> promotions = new LinkedHashMap<>();
    final Map<String, GiftCard> giftCards = new LinkedHashMap<>();
    final Map<String, Contact> contacts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final long keyLifetime;
    private int nextId = 10000;

    Store(Path seedFile, long keyLifetimeMillis) throws IOException {
        this.keyLifetime = keyLifetimeMillis;
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        index("brands", "brand_id", brands);
        index("programs", "reward_program_id", programs);
        index("stores", "store_id", stores);
        index("promotions", "promotion_id", promotions);
        for (JsonObject g : Json.objects(seed, "gift_cards")) {
            GiftCard card = new GiftCard();
            card.id = str(g, "gift_card_id");
            card.number = str(g, "gift_card_no");
            card.pin = str(g, "pin_code");
            card.brandId = str(g, "brand_id");
            card.balance = g.get("balance").getAsDouble();
            card.expired = Json.bool(g, "expired");
            giftCards.put(card.number, card);
        }
        Json.objects(seed, "contacts").forEach(this::loadContact);
    }

    private void index(String key, String idKey, Map<String, JsonObject> into) {
        Json.objects(seed, key).forEach(o -> into.put(str(o, idKey), o));
    }

    private void loadContact(JsonObject s) {
        Contact c = newContact(str(s, "contact_id"));
        c.email = blankToNull(str(s, "email"));
        c.phone = blankToNull(str(s, "phone_no"));
        c.password = blankToNull(str(s, "password"));
        c.firstName = str(s, "first_name");
        c.lastName = str(s, "last_name");
        c.gender = str(s, "gender");
        c.dob = s.has("dob") ? startOf(str(s, "dob")) : null;
        c.address = str(s, "address");
        c.city = str(s, "city");
        c.state = str(s, "state");
        c.country = str(s, "country");
        c.zipcode = str(s, "zipcode");
        for (JsonObject cs : Json.objects(s, "cards")) {
            JsonObject program = programs.get(str(cs, "reward_program_id"));
            Card card = newCard(c, program, str(cs, "store_id"));
            earn(card, program, Json.integer(cs, "points"));
            card.favorite = Json.bool(cs, "is_favorite");
            card.archived = Json.bool(cs, "archived");
        }
        for (String number : Json.strings(s, "gift_cards")) {
            connectGiftCard(c, giftCards.get(number));
        }
        Json.strings(s, "promotions").forEach(id -> promoState(c, id).inMine = true);
        for (String number : Json.strings(s, "reward_card_numbers")) {
            Model.PhysicalCard pc = new Model.PhysicalCard();
            pc.number = number;
            pc.vendorId = str(seed, "vendor_id");
            pc.connectedAt = now();
            c.physicalCards.add(pc);
        }
        for (JsonObject n : Json.objects(s, "notifications")) {
            JsonObject store = stores.get(str(n, "store_id"));
            notify(c, str(n, "source_type"), str(n, "relative_id"), store, str(n, "message"));
        }
    }

    // ---- ids, time, text ----

    String nextId() {
        return String.valueOf(nextId++);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** The date format both app clients parse: "/Date(millis)/". */
    static String date(Long millis) {
        return millis == null ? null : "/Date(" + millis + ")/";
    }

    static long startOf(String isoDay) {
        return LocalDate.parse(isoDay).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** The last millisecond of a seed day such as an end date. */
    static long endOf(String isoDay) {
        return startOf(isoDay) + DAY - 1;
    }

    static String blankToNull(String s) {
        return s == null || s.isBlank() ? null : s.trim();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static boolean startsWithIgnoreCase(String text, String prefix) {
        return prefix == null || text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    static boolean containsIgnoreCase(String text, String part) {
        return part == null || text.toLowerCase().contains(part.toLowerCase());
    }

    // ---- sessions ----

    String openSession(Contact c) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, new Session(c.id, expiry()));
        return key;
    }

    private long expiry() {
        return keyLifetime > 0 ? now() + keyLifetime : Long.MAX_VALUE;
    }

    /** The contact behind a valid auth_key; a contact_id sent with it must match. */
    Contact auth(Req r) {
        String key = r.str("auth_key");
        Session s = key == null ? null : sessions.get(key);
        if (s == null || s.expiresAt < now()) {
            throw new Fail("AUTH_FAIL", "Your session is invalid or has expired");
        }
        String contactId = r.str("contact_id");
        if (contactId != null && !contactId.equals(s.contactId)) {
            throw new Fail("AUTH_FAIL", "The session belongs to another contact");
        }
        return contacts.get(s.contactId);
    }

    /** Lookups also serve the sign-up screens, so they check a key only when one is sent. */
    void authIfKeyGiven(Req r) {
        if (r.str("auth_key") != null) {
            auth(r);
        }
    }

    /** Makes an issued key valid again, expired or not. */
    boolean extendSession(String key, String contactId) {
        Session s = key == null ? null : sessions.get(key);
        if (s == null || (contactId != null && !contactId.equals(s.contactId))) {
            return false;
        }
        s.expiresAt = expiry();
        return true;
    }

    // ---- contacts ----

    Contact newContact(String id) {
        Contact c = new Contact();
        c.id = id == null ? nextId() : id;
        Json.strings(seed, "push_settings").forEach(code -> c.push.put(code, true));
        for (JsonObject t : Json.objects(seed, "store_credit")) {
            Credit credit = new Credit();
            credit.brandId = str(t, "brand_id");
            credit.storeId = str(t, "store_id");
            credit.balance = t.get("balance").getAsDouble();
            for (JsonObject q : Json.objects(t, "questions")) {
                Question question = new Question();
                question.id = str(q, "question_id");
                question.amount = q.get("amount").getAsDouble();
                question.increment = q.get("increment").getAsDouble();
                credit.questions.add(question);
            }
            c.credits.add(credit);
        }
        contacts.put(c.id, c);
        return c;
    }

    /** Finds a contact by e-mail (any case) or by phone number (digits compared). */
    Contact findUser(String userId) {
        if (userId == null) {
            return null;
        }
        String phone = digits(userId);
        for (Contact c : contacts.values()) {
            if (userId.equalsIgnoreCase(c.email) || (!phone.isEmpty() && phone.equals(digits(c.phone)))) {
                return c;
            }
        }
        return null;
    }

    // ---- catalog ----

    JsonObject merchant() {
        return seed.getAsJsonObject("merchant");
    }

    JsonObject brandOf(JsonObject record) {
        return brands.get(str(record, "brand_id"));
    }

    JsonObject requireStore(String storeId) {
        JsonObject store = storeId == null ? null : stores.get(storeId);
        if (store == null) {
            throw Fail.of("Store not found");
        }
        return store;
    }

    JsonObject programOfStore(JsonObject store) {
        return programs.get(str(store, "reward_program_id"));
    }

    List<JsonObject> storesOfProgram(String programId) {
        return stores.values().stream().filter(s -> str(s, "reward_program_id").equals(programId)).collect(Collectors.toList());
    }

    String countryName(String code) {
        return Json.objects(seed, "countries").stream().filter(c -> str(c, "country_code").equalsIgnoreCase(code))
                .map(c -> str(c, "country_name")).findFirst().orElse("");
    }

    String stateName(String country, String state) {
        return Json.objects(seed, "states").stream()
                .filter(s -> str(s, "country_code").equalsIgnoreCase(country) && str(s, "state_code").equalsIgnoreCase(state))
                .map(s -> str(s, "state_name")).findFirst().orElse("");
    }

    static String addressBlock(JsonObject store) {
        String street = (str(store, "address1") + " " + str(store, "address2")).trim();
        return street + "\n" + str(store, "city") + ", " + str(store, "state_code") + " " + str(store, "zipcode");
    }

    static boolean expired(JsonObject record) {
        return endOf(str(record, "end_date")) < now();
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- reward cards ----

    Card newCard(Contact c, JsonObject program, String storeId) {
        Card card = new Card();
        card.id = nextId();
        card.programId = str(program, "reward_program_id");
        card.storeId = storeId != null && stores.containsKey(storeId) ? storeId
                : storesOfProgram(card.programId).stream().map(s -> str(s, "store_id")).findFirst().orElse("0");
        card.lastActivity = now();
        c.cards.add(card);
        return card;
    }

    Card cardOf(Contact c, String cardId) {
        return c.cards.stream().filter(k -> k.id.equals(cardId)).findFirst().orElseThrow(() -> Fail.of("Reward card not found"));
    }

    Card cardForProgram(Contact c, String programId) {
        return c.cards.stream().filter(k -> k.programId.equals(programId)).findFirst().orElse(null);
    }

    /** Adds points, or punches that roll over into completed cards. */
    static void earn(Card card, JsonObject program, int amount) {
        if (PUNCH.equals(str(program, "program_type"))) {
            int perCard = Json.integer(program, "punches_per_card");
            card.holes += amount;
            card.completed += card.holes / perCard;
            card.holes %= perCard;
        } else {
            card.points += amount;
        }
        card.lastActivity = now();
    }

    static int minRedeemPoints(JsonObject program) {
        return Json.objects(program, "redeem_points_rule").stream().mapToInt(r -> Integer.parseInt(str(r, "points"))).min().orElse(0);
    }

    static boolean redeemable(Card card, JsonObject program) {
        if (endOf(str(program, "redeemable_thru_date")) < now()) {
            return false;
        }
        if (PUNCH.equals(str(program, "program_type"))) {
            return card.completed > 0;
        }
        int min = minRedeemPoints(program);
        return min > 0 && card.points >= min;
    }

    /** The RewardProgram fields plus the point, punch or visit specific ones. */
    JsonObject cardJson(JsonObject program, Card card, String storeId) {
        JsonObject store = stores.get(storeId);
        JsonObject o = obj(
                "address_block", store == null ? "" : addressBlock(store),
                "end_date", date(endOf(str(program, "end_date"))),
                "is_favorite", String.valueOf(card != null && card.favorite),
                "program_details", str(program, "program_details"),
                "program_terms", str(program, "program_terms"),
                "redeemable_status", String.valueOf(card != null && redeemable(card, program)),
                "redeemable_thru_date", date(endOf(str(program, "redeemable_thru_date"))),
                "reward_background_img", str(program, "reward_background_img"),
                "reward_card_id", card == null ? "0" : card.id,
                "reward_offering", str(program, "reward_offering"),
                "reward_program_id", str(program, "reward_program_id"),
                "reward_program_name", str(program, "reward_program_name"),
                "store_id", storeId,
                "stores_count", String.valueOf(storesOfProgram(str(program, "reward_program_id")).size()),
                "vendor_id", str(brandOf(program), "vendor_id"));
        if (PUNCH.equals(str(program, "program_type"))) {
            o.addProperty("card_completed", String.valueOf(card == null ? 0 : card.completed));
            o.addProperty("holes_punched", String.valueOf(card == null ? 0 : card.holes));
            o.addProperty("punches_per_card", str(program, "punches_per_card"));
            o.addProperty("redeemed_card", String.valueOf(card == null ? 0 : card.redeemedCards));
            for (String key : List.of("punch_card_style", "punched_img", "punched_marked_img", "unpunched_img")) {
                o.addProperty(key, str(program, key));
            }
        } else {
            o.addProperty("balance_points", String.valueOf(card == null ? 0 : card.points));
            o.addProperty("redeemed_points", String.valueOf(card == null ? 0 : card.redeemedPoints));
            o.add("earn_points_rule", program.get("earn_points_rule"));
            o.add("redeem_points_rule", program.get("redeem_points_rule"));
        }
        return o;
    }

    /** The key a card sits under in CARDS and RewardCards: point_card, punch_card or visit_card. */
    static String cardKey(String programType) {
        return POINT.equals(programType) ? "point_card" : PUNCH.equals(programType) ? "punch_card" : "visit_card";
    }

    /** CARDS for a store's program; a store without a program gets its brand's CARDS with no card. */
    JsonObject customerCards(Contact c, JsonObject store) {
        JsonObject program = programOfStore(store);
        if (program == null) {
            return customerCards(c, brandOf(store), "", null);
        }
        Card card = cardForProgram(c, str(program, "reward_program_id"));
        return customerCards(c, program, card, card == null ? str(store, "store_id") : card.storeId);
    }

    JsonObject customerCards(Contact c, JsonObject program, Card card, String storeId) {
        return customerCards(c, brandOf(program), str(program, "program_type"), cardJson(program, card, storeId));
    }

    private JsonObject customerCards(Contact c, JsonObject brand, String programType, JsonObject cardJson) {
        List<GiftCard> cards = giftCardsOf(c, str(brand, "vendor_id"));
        return obj("program_type", programType,
                cardKey(programType), cardJson,
                "has_gift_card", !cards.isEmpty(),
                "gift_card", cards.isEmpty() ? null : giftCardSummary(cards),
                "promotions", Json.arr(visiblePromotions(c, brand).stream().map(p -> promotionJson(c, p)).collect(Collectors.toList())),
                "vendor", brandSettings(brand),
                "contact", customer(c, brand));
    }

    JsonObject brandSettings(JsonObject brand) {
        return obj("address_block", str(brand, "address_block"),
                "allow_reward_redeem_from_customer", Json.bool(brand, "allow_reward_redeem_from_customer"),
                "brand_id", str(brand, "brand_id"),
                "brand_logo", str(brand, "brand_logo"),
                "brand_name", str(brand, "brand_name"),
                "currency_symbol", str(brand, "currency_symbol"),
                "phone_no", str(brand, "phone_no"),
                "redeem_giftcard_by_receipt_code", str(brand, "redeem_giftcard_by_receipt_code"),
                "use_gift_card", Json.bool(brand, "use_gift_card"),
                "vendor_id", str(brand, "vendor_id"),
                "vendor_logo", str(brand, "vendor_logo"),
                "vendor_name", str(brand, "vendor_name"));
    }

    private JsonObject customer(Contact c, JsonObject brand) {
        JsonObject preferred = c.preferredStoreId == null ? null : stores.get(c.preferredStoreId);
        return obj("email_confirmed", String.valueOf(c.email != null),
                "first_name", c.firstName,
                "flagged_customer", "false",
                "email", c.email,
                "contact_id", c.id,
                "organization_id", str(brand, "vendor_id"),
                "dob", date(c.dob),
                "preferred_address_block", preferred == null ? "" : addressBlock(preferred),
                "last_name", c.lastName,
                "test_account", "false",
                "preferred_store_id", c.preferredStoreId == null ? "0" : c.preferredStoreId);
    }

    /** CARDSUM for the wallet, archive and favourite lists. */
    JsonObject cardSummary(Card card) {
        JsonObject program = programs.get(card.programId);
        JsonObject brand = brandOf(program);
        long end = endOf(str(program, "end_date"));
        boolean punch = PUNCH.equals(str(program, "program_type"));
        return obj("brand_logo", str(brand, "brand_logo"),
                "brand_name", str(brand, "brand_name"),
                "end_date", date(end),
                "expiring_in", String.valueOf(Math.max(0, (end - now()) / DAY)),
                "is_favorite", String.valueOf(card.favorite),
                "redeemable_thru", date(endOf(str(program, "redeemable_thru_date"))),
                "redeemable_value", String.valueOf(punch ? card.completed : card.points),
                "redeemed_count", String.valueOf(card.redemptions),
                "reward_card_id", card.id,
                "reward_logo_img", str(program, "reward_logo_img"),
                "reward_program_id", card.programId,
                "reward_program_name", str(program, "reward_program_name"));
    }

    // ---- promotions ----

    PromoState promoState(Contact c, String promotionId) {
        return c.promotions.computeIfAbsent(promotionId, id -> new PromoState());
    }

    JsonObject requirePromotion(String promotionId) {
        JsonObject p = promotionId == null ? null : promotions.get(promotionId);
        if (p == null) {
            throw Fail.of("Promotion not found");
        }
        return p;
    }

    /** A brand's running promotions that the contact has not discarded or declined. */
    List<JsonObject> visiblePromotions(Contact c, JsonObject brand) {
        return promotions.values().stream()
                .filter(p -> str(p, "brand_id").equals(str(brand, "brand_id")) && !expired(p))
                .filter(p -> !promoState(c, str(p, "promotion_id")).hidden)
                .collect(Collectors.toList());
    }

    JsonObject promotionJson(Contact c, JsonObject p) {
        PromoState s = promoState(c, str(p, "promotion_id"));
        return obj("name", str(p, "name"),
                "description", str(p, "description"),
                "end_date", date(endOf(str(p, "end_date"))),
                "in_my_promotion", String.valueOf(s.inMine),
                "promotion_id", str(p, "promotion_id"),
                "promotion_logo", str(p, "promotion_logo"),
                "redeemed", String.valueOf(s.redeemedAt != null),
                "redeemed_date", date(s.redeemedAt));
    }

    // ---- gift cards ----

    List<GiftCard> giftCardsOf(Contact c, String vendorId) {
        return c.giftCards.stream().map(giftCards::get)
                .filter(g -> vendorId == null || str(brands.get(g.brandId), "vendor_id").equals(vendorId))
                .collect(Collectors.toList());
    }

    GiftCard ownGiftCard(Contact c, String number) {
        if (number == null || !c.giftCards.contains(number)) {
            throw Fail.of("Gift card " + (number == null ? "" : number + " ") + "is not connected to your account");
        }
        return giftCards.get(number);
    }

    void connectGiftCard(Contact c, GiftCard card) {
        card.ownerId = c.id;
        c.giftCards.add(card.number);
        c.defaultGiftCards.putIfAbsent(str(brands.get(card.brandId), "vendor_id"), card.number);
    }

    JsonObject giftCardJson(GiftCard g) {
        JsonObject brand = brands.get(g.brandId);
        Contact owner = contacts.get(g.ownerId);
        String vendorId = str(brand, "vendor_id");
        return obj("balance", Math.round(g.balance * 100) / 100.0,
                "currency_symbol", str(brand, "currency_symbol"),
                "expired", String.valueOf(g.expired),
                "gift_card_id", g.id,
                "gift_card_no", g.number,
                "is_default", String.valueOf(owner != null && g.number.equals(owner.defaultGiftCards.get(vendorId))),
                "pin_code", g.pin,
                "vendor_id", vendorId,
                "vendor_logo", str(brand, "vendor_logo"),
                "vendor_name", str(brand, "vendor_name"));
    }

    /** GiftCardSummary: the cards, their total and the stores of their brands. */
    JsonObject giftCardSummary(List<GiftCard> cards) {
        List<JsonObject> ownStores = stores.values().stream()
                .filter(s -> cards.stream().anyMatch(g -> g.brandId.equals(str(s, "brand_id"))))
                .map(s -> obj("store_id", str(s, "store_id"), "store_name", str(s, "store_name")))
                .collect(Collectors.toList());
        return obj("cards", Json.arr(cards.stream().map(this::giftCardJson).collect(Collectors.toList())),
                "currency_symbol", cards.isEmpty() ? "$" : str(brands.get(cards.get(0).brandId), "currency_symbol"),
                "stores", Json.arr(ownStores),
                "total_balance", money(cards.stream().mapToDouble(g -> g.balance).sum()));
    }

    // ---- stores ----

    /** STORE2; distance_km is "-1" when no position is known. */
    JsonObject storeInfo(JsonObject store, Double lat, Double lng) {
        return obj("address_block", addressBlock(store),
                "latitude", str(store, "latitude"),
                "longitude", str(store, "longitude"),
                "open_time", str(store, "open_time"),
                "phone", str(store, "phone"),
                "store_id", str(store, "store_id"),
                "store_logo", str(store, "store_logo"),
                "store_name", str(store, "store_name"),
                "distance_km", distanceText(store, lat, lng));
    }

    static String distanceText(JsonObject store, Double lat, Double lng) {
        if (lat == null || lng == null) {
            return "-1";
        }
        return money(distanceKm(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()));
    }

    static Comparator<JsonObject> byDistance(Double lat, Double lng) {
        return Comparator.comparingDouble(s -> lat == null || lng == null ? 0
                : distanceKm(lat, lng, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()));
    }

    // ---- history and notifications ----

    void record(Contact c, String kind, Card card, String vendorId, String message) {
        History h = new History();
        h.kind = kind;
        h.cardId = card == null ? null : card.id;
        h.vendorId = vendorId;
        h.message = message;
        h.at = now();
        c.history.add(0, h);
    }

    JsonObject historyJson(History h) {
        return obj("history_message", h.message, "time_stamp", date(h.at), "issue_date", date(h.at), "message", h.message);
    }

    void notify(Contact c, String sourceType, String relativeId, JsonObject store, String message) {
        Notice n = new Notice();
        n.id = nextId();
        n.sourceType = sourceType;
        n.relativeId = relativeId;
        n.storeId = store == null ? "0" : str(store, "store_id");
        n.brandName = store == null ? "" : str(brandOf(store), "brand_name");
        n.message = message;
        n.at = now();
        c.notices.add(0, n);
    }

    void markViewed(Contact c, String noticeId) {
        c.notices.stream().filter(n -> n.id.equals(noticeId)).forEach(n -> n.viewed = true);
    }

    // ---- profile ----

    /** PROFILE as returned by the sign-in calls. */
    JsonObject profile(Contact c, String authKey) {
        JsonObject p = contactFields(c, authKey);
        p.add("client_modules_codes", merchant().get("client_modules_codes"));
        p.add("settings", pushSettings(c));
        return p;
    }

    /** PROFILE without the two lists; userContact adds dob. */
    JsonObject contactFields(Contact c, String authKey) {
        return obj("address", c.address, "address2", c.address2, "auth_key", authKey, "city", c.city,
                "contact_id", c.id, "country", c.country, "country_name", countryName(c.country),
                "email", c.email, "fax", c.fax, "first_name", c.firstName, "gender", c.gender,
                "last_name", c.lastName, "phone", c.phone, "profile_image", c.profileImage,
                "state", c.state, "state_name", stateName(c.country, c.state), "title", c.title,
                "vendor_id", str(seed, "vendor_id"), "zipcode", c.zipcode,
                "qrcode_prefix_text", str(seed, "qrcode_prefix_text"));
    }

    JsonArray pushSettings(Contact c) {
        List<JsonObject> list = new ArrayList<>();
        c.push.forEach((code, on) -> list.add(obj("code", code, "enable", String.valueOf(on), "is_set", c.pushSet.contains(code))));
        return Json.arr(list);
    }

    /** USERACCT for checkUser and checkPhoneNo. */
    JsonObject userAccount(Contact c) {
        return obj("user_id", c.email != null ? c.email : c.phone, "email", c.email, "first_name", c.firstName,
                "phone_no", c.phone, "country_code", c.country, "has_password", c.password != null);
    }
}
