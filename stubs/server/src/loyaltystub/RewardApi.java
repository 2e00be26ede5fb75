/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Reward cards: wallet, archive and favourites, card details, joining, visits, redemptions,
 * physical cards and the reward history.
 */
package loyaltystub;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import loyaltystub.Model.Card;
import loyaltystub.Model.Contact;
import loyaltystub.Model.History;
import loyaltystub.Model.PhysicalCard;

import static loyaltystub.Json.obj;
import static loyaltystub.Json.ok;
import static loyaltystub.Json.str;

final class RewardApi {

    /** Cards ending within this many days count as expiring (filter RPSEG). */
    private static final long EXPIRING_DAYS = 30;

    private final Store store;

    RewardApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("myWallet", r -> wallet(r, false));
        routes.put("myArchive", r -> wallet(r, true));
        routes.put("favRewardCards", this::favRewardCards);
        routes.put("setFavReward", this::setFavReward);
        routes.put("restoreReward", this::restoreReward);
        routes.put("deleteFromWallet", this::deleteFromWallet);
        routes.put("rewardCard", this::rewardCard);
        routes.put("rewardCardForStore", this::rewardCardForStore);
        routes.put("rewardCardForStoreCustomer", this::rewardCardForStore);
        routes.put("rewardFromMerchant", this::rewardFromMerchant);
        routes.put("currentTransaction", this::currentTransaction);
        routes.put("lastTransactionAndroid", this::lastTransaction);
        routes.put("addToWallet", this::addToWallet);
        routes.put("redeemCardByClient", this::redeemCardByClient);
        routes.put("RedeemNGCGiftCard", this::redeemNgcGiftCard);
        routes.put("checkRedeemablePoints", this::checkRedeemablePoints);
        routes.put("AddReward", this::addReward);
        routes.put("GetRewardCards", this::getRewardCards);
        routes.put("getShareMessage", this::getShareMessage);
        routes.put("history", this::history);
    }

    // ---- lists ----

    private JsonObject wallet(Req r, boolean archived) {
        Contact c = store.auth(r);
        String filter = r.str("filter_by");
        Comparator<Card> order = "RPSN".equals(r.str("sort_by"))
                ? Comparator.comparing((Card k) -> str(brand(k), "brand_name")).thenComparing(k -> str(program(k), "reward_program_name"))
                : Comparator.comparingLong((Card k) -> k.lastActivity).reversed();
        List<Card> cards = c.cards.stream().filter(k -> k.archived == archived && matches(k, filter))
                .sorted(order).collect(Collectors.toList());
        return summaries(Json.page(cards, r.integer("page_no"), r.integer("page_size")),
                archived ? "No archived reward cards" : "No reward cards found");
    }

    private boolean matches(Card card, String filter) {
        JsonObject program = program(card);
        long daysLeft = (Store.endOf(str(program, "end_date")) - Store.now()) / Store.DAY;
        switch (filter == null ? "RPSALL" : filter) {
            case "RPSA":
                return !Store.expired(program);
            case "RPSEG":
                return !Store.expired(program) && daysLeft <= EXPIRING_DAYS;
            case "RPSED":
                return Store.expired(program);
            case "RPSR":
                return Store.redeemable(card, program);
            case "RPSRD":
                return card.redemptions > 0;
            default:
                return true;
        }
    }

    private JsonObject summaries(List<Card> cards, String emptyMessage) {
        if (cards.isEmpty()) {
            return Json.none(emptyMessage);
        }
        return ok("", Json.arr(cards.stream().map(store::cardSummary).collect(Collectors.toList())));
    }

    private JsonObject favRewardCards(Req r) {
        Contact c = store.auth(r);
        List<Card> cards = c.cards.stream().filter(k -> k.favorite && !k.archived)
                .sorted(Comparator.comparing(k -> str(brand(k), "brand_name"))).collect(Collectors.toList());
        return summaries(cards, "No favourite reward cards");
    }

    private JsonObject setFavReward(Req r) {
        Contact c = store.auth(r);
        Card card = store.cardForProgram(c, r.require("reward_program_id"));
        Boolean favorite = r.bool("is_favorite");
        if (card == null) {
            throw Fail.of("Please join the program to use this feature");
        }
        if (favorite == null) {
            throw Fail.of("is_favorite is required");
        }
        card.favorite = favorite;
        return obj("status", "OK", "message", favorite ? "Added to favourites" : "Removed from favourites");
    }

    private JsonObject restoreReward(Req r) {
        Card card = store.cardOf(store.auth(r), r.require("reward_card_id"));
        if (!card.archived) {
            throw Fail.of("This reward card is not archived");
        }
        card.archived = false;
        return obj("status", "OK", "message", "The reward card is back in your wallet");
    }

    private JsonObject deleteFromWallet(Req r) {
        Card card = store.cardOf(store.auth(r), r.require("reward_card_id"));
        if (card.archived) {
            throw Fail.of("This reward card is already archived");
        }
        card.archived = true;
        return obj("status", "OK", "message", "The reward card was moved to your archive");
    }

    // ---- card details ----

    private JsonObject rewardCard(Req r) {
        Contact c = store.auth(r);
        Card card = store.cardOf(c, r.require("reward_card_id"));
        store.markViewed(c, r.str("notification_id"));
        return ok("", store.customerCards(c, program(card), card, card.storeId));
    }

    /** rewardCardForStore and rewardCardForStoreCustomer; the latter also marks a notification viewed. */
    private JsonObject rewardCardForStore(Req r) {
        Contact c = store.auth(r);
        JsonObject shop = store.requireStore(r.str("store_id"));
        store.markViewed(c, r.str("notification_id"));
        return ok("", store.customerCards(c, shop));
    }

    /**
     * A visit at a store, as the merchant's till would report it: the contact earns the
     * program's earn_per_visit (joining first if needed), and the card becomes the current and
     * last transaction.
     */
    private JsonObject rewardFromMerchant(Req r) {
        Contact c = store.auth(r);
        JsonObject shop = store.requireStore(r.str("store_id"));
        JsonObject program = store.programOfStore(shop);
        if (program == null || Store.expired(program)) {
            throw Fail.of("This store has no active reward program");
        }
        Card card = store.cardForProgram(c, str(program, "reward_program_id"));
        if (card == null) {
            card = join(c, program, str(shop, "store_id"));
        }
        card.archived = false;
        int earned = Json.integer(program, "earn_per_visit");
        Store.earn(card, program, earned);
        String message = "Earned " + earned + unit(program) + " at " + str(shop, "store_name");
        store.record(c, "RC", card, vendorId(card), message);
        store.notify(c, "NTCT", card.id, shop, message);
        c.lastCardId = card.id;
        c.pendingTransaction = true;
        return ok(message, store.customerCards(c, program, card, str(shop, "store_id")));
    }

    /** The visit the app has not shown yet; answered once, then FAIL until the next visit. */
    private JsonObject currentTransaction(Req r) {
        Contact c = store.auth(r);
        if (!c.pendingTransaction) {
            throw Fail.of("No current transaction");
        }
        c.pendingTransaction = false;
        return lastCard(c);
    }

    private JsonObject lastTransaction(Req r) {
        Contact c = store.auth(r);
        if (c.lastCardId == null) {
            throw Fail.of("No transactions yet");
        }
        return lastCard(c);
    }

    private JsonObject lastCard(Contact c) {
        Card card = store.cardOf(c, c.lastCardId);
        return ok("", store.customerCards(c, program(card), card, card.storeId));
    }

    // ---- joining and redeeming ----

    private JsonObject addToWallet(Req r) {
        Contact c = store.auth(r);
        JsonObject program = store.programs.get(r.require("reward_program_id"));
        if (program == null) {
            throw Fail.of("Reward program not found");
        }
        Card card = store.cardForProgram(c, str(program, "reward_program_id"));
        String message;
        if (card != null) {
            message = card.archived ? "The reward card is back in your wallet" : "This reward card is already in your wallet";
            card.archived = false;
        } else if (Store.expired(program)) {
            throw Fail.of("This reward program has ended");
        } else {
            card = join(c, program, r.str("store_id"));
            message = "Added to your wallet";
        }
        return ok(message, obj("reward_card_id", card.id));
    }

    private Card join(Contact c, JsonObject program, String storeId) {
        Card card = store.newCard(c, program, storeId);
        int bonus = Json.integer(program, "join_bonus");
        Store.earn(card, program, bonus);
        String message = "Joined " + str(program, "reward_program_name") + (bonus > 0 ? ", welcome bonus " + bonus + unit(program) : "");
        store.record(c, "RC", card, vendorId(card), message);
        store.notify(c, "NTCT", card.id, store.stores.get(card.storeId), message);
        return card;
    }

    private JsonObject redeemCardByClient(Req r) {
        Contact c = store.auth(r);
        Card card = store.cardOf(c, r.require("reward_card_id"));
        JsonObject program = program(card);
        if (!Json.bool(brand(card), "allow_reward_redeem_from_customer")) {
            throw Fail.of("Rewards of this brand are redeemed in store");
        }
        int count = positive(r, "points");
        String message;
        if (Store.PUNCH.equals(str(program, "program_type"))) {
            checkRedeemPeriod(program);
            if (card.completed < count) {
                throw Fail.of("You have " + card.completed + " completed punch card(s) to redeem");
            }
            card.completed -= count;
            card.redeemedCards += count;
            message = "Redeemed " + count + " completed punch card(s)";
        } else {
            List<JsonObject> rules = Json.objects(program, "redeem_points_rule");
            JsonObject rule = rules.stream().filter(k -> str(k, "points").equals(String.valueOf(count))).findFirst().orElse(null);
            if (rule == null) {
                throw Fail.of("There is no reward for " + count + " points");
            }
            takePoints(card, program, count);
            message = "Redeemed " + count + " points for " + str(rule, "redeem_description");
        }
        card.redemptions++;
        c.lastCardId = card.id;
        String storeId = r.str("store_id") != null && store.stores.containsKey(r.str("store_id")) ? r.str("store_id") : card.storeId;
        store.record(c, "RC", card, vendorId(card), message);
        store.notify(c, "NTCT", card.id, store.stores.get(storeId), message);
        String type = str(program, "program_type");
        return ok(message, obj("program_type", type, Store.cardKey(type), store.cardJson(program, card, storeId)));
    }

    /** Points for a gift card mailed to the contact; NOT_FOUND when the profile has no address. */
    private JsonObject redeemNgcGiftCard(Req r) {
        Contact c = store.auth(r);
        Card card = store.cardOf(c, r.require("reward_card_id"));
        JsonObject program = program(card);
        if (Store.PUNCH.equals(str(program, "program_type"))) {
            throw Fail.of("Punch cards can't be exchanged for a gift card");
        }
        int points = positive(r, "points");
        if (c.address.isBlank() || c.city.isBlank() || c.zipcode.isBlank()) {
            throw new Fail("NOT_FOUND", "Please add your mailing address to your profile first");
        }
        takePoints(card, program, points);
        card.redemptions++;
        String message = "Redeemed " + points + " points for a gift card mailed to " + c.address + ", " + c.city;
        store.record(c, "RC", card, vendorId(card), message);
        return ok(message, String.valueOf(card.points));
    }

    private void takePoints(Card card, JsonObject program, int points) {
        checkRedeemPeriod(program);
        if (card.points < points) {
            throw Fail.of("Not enough points: your balance is " + card.points);
        }
        card.points -= points;
        card.redeemedPoints += points;
        card.lastActivity = Store.now();
    }

    private static void checkRedeemPeriod(JsonObject program) {
        if (Store.endOf(str(program, "redeemable_thru_date")) < Store.now()) {
            throw Fail.of("The redemption period of this program has ended");
        }
    }

    /** Whether any brand lets customers redeem from the app (the request carries nothing else). */
    private JsonObject checkRedeemablePoints(Req r) {
        boolean any = store.brands.values().stream().anyMatch(b -> Json.bool(b, "allow_reward_redeem_from_customer"));
        return ok("", any);
    }

    // ---- physical cards and sharing ----

    private JsonObject addReward(Req r) {
        Contact c = store.auth(r);
        String number = Store.digits(r.require("reward_card_number"));
        if (number.length() < 6) {
            throw Fail.of("Please enter the full card number");
        }
        boolean taken = store.contacts.values().stream().flatMap(k -> k.physicalCards.stream()).anyMatch(p -> p.number.equals(number));
        if (taken) {
            throw Fail.of("This reward card is already registered");
        }
        PhysicalCard card = new PhysicalCard();
        card.number = number;
        card.vendorId = r.str("vendor_id") != null ? r.str("vendor_id") : str(store.seed, "vendor_id");
        card.connectedAt = Store.now();
        c.physicalCards.add(0, card);
        return obj("status", "OK", "message", "Reward card " + number + " added");
    }

    private JsonObject getRewardCards(Req r) {
        Contact c = store.auth(r);
        String vendorId = r.str("vendor_id");
        String search = r.str("search");
        List<JsonObject> cards = c.physicalCards.stream()
                .filter(p -> (vendorId == null || vendorId.equals(p.vendorId)) && (search == null || p.number.contains(search)))
                .map(p -> obj("connected_date", Store.date(p.connectedAt), "reward_card_number", p.number))
                .collect(Collectors.toList());
        List<JsonObject> page = Json.page(cards, r.integer("page_no"), r.integer("page_size"));
        return page.isEmpty() ? Json.none("No reward cards found") : ok("", Json.arr(page));
    }

    private JsonObject getShareMessage(Req r) {
        Card card = store.cardOf(store.auth(r), r.require("reward_card_id"));
        return ok("", obj("program_name", str(program(card), "reward_program_name"),
                "reward_card_url", str(store.seed, "share_url") + card.id));
    }

    // ---- history ----

    /** filter_by "HFSC" keeps store credit entries; reward_card_id "0" means any card. */
    private JsonObject history(Req r) {
        Contact c = store.auth(r);
        String cardId = "0".equals(r.str("reward_card_id")) ? null : r.str("reward_card_id");
        String vendorId = r.str("vendor_id");
        boolean storeCredit = "HFSC".equals(r.str("filter_by"));
        List<History> items = c.history.stream()
                .filter(h -> cardId == null || cardId.equals(h.cardId))
                .filter(h -> vendorId == null || vendorId.equals(h.vendorId))
                .filter(h -> !storeCredit || "SC".equals(h.kind))
                .collect(Collectors.toList());
        Integer offset = r.integer("position");
        List<History> page = Json.slice(items, offset == null ? 0 : offset, r.integer("page_count"));
        if (page.isEmpty()) {
            return Json.none("No more history");
        }
        return ok("", Json.arr(page.stream().map(store::historyJson).collect(Collectors.toList())));
    }

    // ---- helpers ----

    private JsonObject program(Card card) {
        return store.programs.get(card.programId);
    }

    private JsonObject brand(Card card) {
        return store.brandOf(program(card));
    }

    private String vendorId(Card card) {
        return str(brand(card), "vendor_id");
    }

    private static String unit(JsonObject program) {
        String type = str(program, "program_type");
        return Store.PUNCH.equals(type) ? " punch(es)" : Store.POINT.equals(type) ? " point(s)" : " visit(s)";
    }

    private static int positive(Req r, String key) {
        Integer n = r.integer(key);
        if (n == null || n < 1) {
            throw Fail.of(key + " must be a positive number");
        }
        return n;
    }
}
