/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Promotions, gift cards (connect, default, transfer, pay by receipt code, history) and store
 * credit with its questions.
 */
package loyaltystub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import loyaltystub.Model.Contact;
import loyaltystub.Model.Credit;
import loyaltystub.Model.GiftCard;
import loyaltystub.Model.PromoState;
import loyaltystub.Model.Question;

import static loyaltystub.Json.obj;
import static loyaltystub.Json.ok;
import static loyaltystub.Json.str;

final class OfferApi {

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    OfferApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("getMyPromotions", this::getMyPromotions);
        routes.put("getPromotion", this::getPromotion);
        routes.put("promotionConfirm", this::promotionConfirm);
        routes.put("addToMyPromotion", this::addToMyPromotion);
        routes.put("setPromotionRedeemedByClient", this::setPromotionRedeemed);
        routes.put("setPromotionDiscard", this::setPromotionDiscard);
        routes.put("setPromotionWorked", r -> promotionFeedback(r, "worked"));
        routes.put("setPromotionRejection", r -> promotionFeedback(r, "did not work"));
        routes.put("getGiftCard", this::getGiftCard);
        routes.put("GetAuphanGiftCard", this::getGiftCardSummary);
        routes.put("getReceiptPinCode", this::getReceiptPinCode);
        routes.put("connectToAGiftCard", this::connectToAGiftCard);
        routes.put("setDefaultGiftCard", this::setDefaultGiftCard);
        routes.put("transferGiftCardBalance", this::transferGiftCardBalance);
        routes.put("giftCardHistoryForCustomer", this::giftCardHistory);
        routes.put("getStoreCreditInfo", this::getStoreCreditInfo);
        routes.put("setStoreCreditQuestion", this::setStoreCreditQuestion);
    }

    // ---- promotions ----

    /**
     * The contact's promotions. filter_by: RPSA running, RPSRD redeemed, RPSED expired,
     * a promotion type (PTS, PTCB, PTF) running ones of that type, none for all.
     */
    private JsonObject getMyPromotions(Req r) {
        Contact c = store.auth(r);
        String filter = r.str("filter_by");
        List<JsonObject> mine = store.promotions.values().stream()
                .filter(p -> {
                    PromoState s = store.promoState(c, str(p, "promotion_id"));
                    boolean redeemed = s.redeemedAt != null;
                    boolean running = !redeemed && !Store.expired(p);
                    if (!s.inMine || s.hidden) {
                        return false;
                    }
                    if (filter == null) {
                        return true;
                    }
                    switch (filter) {
                        case "RPSA":
                            return running;
                        case "RPSRD":
                            return redeemed;
                        case "RPSED":
                            return !redeemed && Store.expired(p);
                        default:
                            return running && filter.equals(str(p, "promotion_type"));
                    }
                })
                .sorted(Comparator.comparing(p -> Store.endOf(str(p, "end_date"))))
                .collect(Collectors.toList());
        List<JsonObject> page = Json.page(mine, r.integer("page_no"), r.integer("page_size"));
        if (page.isEmpty()) {
            return Json.none("No promotions found");
        }
        return ok("", Json.arr(page.stream().map(p -> {
            JsonObject brand = store.brandOf(p);
            PromoState s = store.promoState(c, str(p, "promotion_id"));
            return obj("brand_logo", str(brand, "brand_logo"), "brand_name", str(brand, "brand_name"),
                    "name", str(p, "name"), "end_date", Store.date(Store.endOf(str(p, "end_date"))),
                    "promotion_id", str(p, "promotion_id"), "promotion_logo", str(p, "promotion_logo"),
                    "redeemed_date", Store.date(s.redeemedAt), "is_redeemed", String.valueOf(s.redeemedAt != null));
        }).collect(Collectors.toList())));
    }

    private JsonObject getPromotion(Req r) {
        Contact c = store.auth(r);
        JsonObject p = store.requirePromotion(r.str("promotion_id"));
        store.markViewed(c, r.str("notification_id"));
        JsonObject brand = store.brandOf(p);
        JsonObject shop = store.stores.get(str(p, "store_id"));
        JsonObject detail = store.promotionJson(c, p);
        detail.addProperty("address_block", shop == null ? str(brand, "address_block") : Store.addressBlock(shop));
        detail.addProperty("allow_promotion_redeem_from_customer", Json.bool(p, "allow_promotion_redeem_from_customer"));
        detail.addProperty("brand_logo", str(brand, "brand_logo"));
        detail.addProperty("brand_name", str(brand, "brand_name"));
        detail.addProperty("promotion_only", str(p, "promotion_only"));
        detail.addProperty("redeemption_type_message", str(p, "redeemption_type_message"));
        detail.addProperty("store_id", str(p, "store_id"));
        detail.addProperty("coupon_code", str(p, "coupon_code"));
        return ok("", detail);
    }

    private JsonObject promotionConfirm(Req r) {
        Contact c = store.auth(r);
        JsonObject p = running(r.str("promotion_id"));
        Boolean accept = r.bool("accept");
        if (accept == null) {
            throw Fail.of("accept is required");
        }
        PromoState s = store.promoState(c, str(p, "promotion_id"));
        s.inMine = accept;
        s.hidden = !accept;
        String message = accept ? "Promotion added to My Promotions" : "Promotion declined";
        return ok(message, message);
    }

    private JsonObject addToMyPromotion(Req r) {
        Contact c = store.auth(r);
        JsonObject p = running(r.str("promotion_id"));
        PromoState s = store.promoState(c, str(p, "promotion_id"));
        if (s.inMine) {
            // The app treats exactly this message as "already added" (BusinessPromotionDetailActivity).
            throw Fail.of("Already added to your promotions");
        }
        s.inMine = true;
        s.hidden = false;
        return obj("status", "OK", "message", "Promotion added to My Promotions");
    }

    private JsonObject setPromotionRedeemed(Req r) {
        Contact c = store.auth(r);
        JsonObject p = running(r.str("promotion_id"));
        if (!Json.bool(p, "allow_promotion_redeem_from_customer")) {
            throw Fail.of("This promotion is redeemed in store");
        }
        PromoState s = store.promoState(c, str(p, "promotion_id"));
        if (s.redeemedAt != null) {
            throw Fail.of("This promotion has already been redeemed");
        }
        s.redeemedAt = Store.now();
        s.inMine = true;
        s.hidden = false;
        store.record(c, "PR", null, str(store.brandOf(p), "vendor_id"), "Redeemed promotion " + str(p, "name"));
        return ok("Promotion redeemed", Store.date(s.redeemedAt));
    }

    /** SetPromotionDiscardTask treats data "OK" as success, so data mirrors the status. */
    private JsonObject setPromotionDiscard(Req r) {
        Contact c = store.auth(r);
        JsonObject p = store.promotions.get(r.str("promotion_id") == null ? "" : r.str("promotion_id"));
        if (p == null) {
            return obj("status", "FAIL", "message", "Promotion not found", "data", "FAIL");
        }
        PromoState s = store.promoState(c, str(p, "promotion_id"));
        s.inMine = false;
        s.hidden = true;
        return obj("status", "OK", "message", "Promotion discarded", "data", "OK");
    }

    /** Thumbs up or down on a promotion, kept as a history entry. */
    private JsonObject promotionFeedback(Req r, String verdict) {
        Contact c = store.auth(r);
        JsonObject p = store.requirePromotion(r.str("promotion_id"));
        store.record(c, "PR", null, str(store.brandOf(p), "vendor_id"), "You said promotion " + str(p, "name") + " " + verdict);
        return obj("status", "OK", "message", "Thank you for your feedback");
    }

    private JsonObject running(String promotionId) {
        JsonObject p = store.requirePromotion(promotionId);
        if (Store.expired(p)) {
            throw Fail.of("This promotion has ended");
        }
        return p;
    }

    // ---- gift cards ----

    /** The contact's gift cards, default cards first; search matches the card number. */
    private List<GiftCard> giftCards(Contact c, Req r) {
        String search = r.str("search");
        List<GiftCard> cards = store.giftCardsOf(c, null).stream()
                .filter(g -> search == null || g.number.contains(search))
                .sorted(Comparator.comparing((GiftCard g) -> !c.defaultGiftCards.containsValue(g.number)).thenComparing(g -> g.number))
                .collect(Collectors.toList());
        return Json.page(cards, r.integer("page_no"), r.integer("page_size"));
    }

    private JsonObject getGiftCard(Req r) {
        List<GiftCard> cards = giftCards(store.auth(r), r);
        if (cards.isEmpty()) {
            return Json.none("No gift cards found");
        }
        return ok("", Json.arr(cards.stream().map(store::giftCardJson).collect(Collectors.toList())));
    }

    private JsonObject getGiftCardSummary(Req r) {
        List<GiftCard> cards = giftCards(store.auth(r), r);
        if (cards.isEmpty()) {
            throw Fail.of("No gift cards found");
        }
        return ok("", store.giftCardSummary(cards));
    }

    /** Pays amount plus tips from a gift card at a store; the receipt code is shown at the till. */
    private JsonObject getReceiptPinCode(Req r) {
        Contact c = store.auth(r);
        GiftCard card = usable(c, r.str("gift_card_no"));
        JsonObject shop = store.requireStore(r.str("store_id"));
        if (!str(shop, "brand_id").equals(card.brandId)) {
            throw Fail.of("This gift card can't be used at " + str(shop, "store_name"));
        }
        Double amount = r.decimal("amount");
        Double tips = r.decimal("tips");
        if (amount == null || amount <= 0 || (tips != null && tips < 0)) {
            throw Fail.of("Please enter a valid amount");
        }
        double total = amount + (tips == null ? 0 : tips);
        if (total > card.balance + 1e-9) {
            throw Fail.of("Insufficient balance: " + Store.money(card.balance));
        }
        card.balance -= total;
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        store.record(c, "GC", null, vendorOf(card), "Paid " + Store.money(total) + " at " + str(shop, "store_name")
                + " with gift card " + card.number + " (receipt code " + code + ")");
        return ok("", obj("gift_card_no", card.number, "receipt_code", code));
    }

    private JsonObject connectToAGiftCard(Req r) {
        Contact c = store.auth(r);
        String number = r.require("gift_card_no");
        GiftCard card = store.giftCards.get(number);
        String vendorId = r.str("vendor_id");
        if (card == null || (vendorId != null && !vendorId.equals(vendorOf(card)))) {
            throw Fail.of("Gift card " + number + " not found");
        }
        boolean pinRequired = "true".equals(str(store.merchant().getAsJsonObject("merchant_settings"), "enable_pin_required_to_connect_gift_card"));
        if (pinRequired && !card.pin.equals(r.str("pin_code"))) {
            throw Fail.of("The PIN does not match this gift card");
        }
        if (card.ownerId != null) {
            throw Fail.of(card.ownerId.equals(c.id) ? "This gift card is already connected" : "This gift card is connected to another account");
        }
        store.connectGiftCard(c, card);
        String message = "Gift card " + number + " connected, balance " + Store.money(card.balance);
        store.record(c, "GC", null, vendorOf(card), message);
        store.notify(c, "NTGC", card.id, firstStore(card), message);
        return obj("status", "OK", "message", message);
    }

    private JsonObject setDefaultGiftCard(Req r) {
        Contact c = store.auth(r);
        GiftCard card = store.ownGiftCard(c, r.str("gift_card_no"));
        c.defaultGiftCards.put(vendorOf(card), card.number);
        return obj("status", "OK", "message", "Gift card " + card.number + " is now your default card");
    }

    /** Moves the whole balance of one card to another card of the same vendor. */
    private JsonObject transferGiftCardBalance(Req r) {
        Contact c = store.auth(r);
        GiftCard from = store.ownGiftCard(c, r.str("from_gift_card_no"));
        GiftCard to = usable(c, r.str("to_gift_card_no"));
        if (from == to || !vendorOf(from).equals(vendorOf(to))) {
            throw Fail.of("Please choose two different gift cards of the same brand");
        }
        if (from.balance <= 0) {
            throw Fail.of("Gift card " + from.number + " has no balance to transfer");
        }
        String message = "Transferred " + Store.money(from.balance) + " from gift card " + from.number + " to " + to.number;
        to.balance += from.balance;
        from.balance = 0;
        store.record(c, "GC", null, vendorOf(to), message);
        store.notify(c, "NTGC", to.id, firstStore(to), message);
        List<JsonObject> cards = store.giftCardsOf(c, vendorOf(to)).stream().map(store::giftCardJson).collect(Collectors.toList());
        return ok(message, Json.arr(cards));
    }

    private JsonObject giftCardHistory(Req r) {
        Contact c = store.auth(r);
        String vendorId = r.str("vendor_id");
        List<JsonObject> items = c.history.stream()
                .filter(h -> "GC".equals(h.kind) && (vendorId == null || vendorId.equals(h.vendorId)))
                .map(store::historyJson)
                .collect(Collectors.toList());
        List<JsonObject> page = Json.page(items, r.integer("page_no"), r.integer("page_size"));
        return page.isEmpty() ? Json.none("No more gift card history") : ok("", Json.arr(page));
    }

    private GiftCard usable(Contact c, String number) {
        GiftCard card = store.ownGiftCard(c, number);
        if (card.expired) {
            throw Fail.of("Gift card " + card.number + " has expired");
        }
        return card;
    }

    private String vendorOf(GiftCard card) {
        return str(store.brands.get(card.brandId), "vendor_id");
    }

    private JsonObject firstStore(GiftCard card) {
        return store.stores.values().stream().filter(s -> str(s, "brand_id").equals(card.brandId)).findFirst().orElse(null);
    }

    // ---- store credit ----

    /** All keys are mandatory for StoreCreditInfoTask, so absent values are sent as "". */
    private JsonObject getStoreCreditInfo(Req r) {
        Contact c = store.auth(r);
        String vendorId = r.require("vendor_id");
        Credit credit = c.credits.stream().filter(k -> str(store.brands.get(k.brandId), "vendor_id").equals(vendorId))
                .findFirst().orElseThrow(() -> Fail.of("You have no store credit with this merchant"));
        String questionId = r.str("question_id");
        List<JsonObject> questions = credit.questions.stream()
                .filter(q -> q.respondedAt == null && (questionId == null || questionId.equals(q.id)))
                .map(q -> obj("accepted", String.valueOf(q.accepted), "amount", Store.money(q.amount),
                        "increment", Store.money(q.increment), "question_id", q.id, "responded", "false", "response_date", ""))
                .collect(Collectors.toList());
        JsonObject brand = store.brands.get(credit.brandId);
        JsonObject shop = store.stores.get(credit.storeId);
        JsonObject data = obj("address_block", shop == null ? str(brand, "address_block") : Store.addressBlock(shop),
                "balance", Store.money(credit.balance),
                "last_activity_date", credit.lastAt == null ? "" : Store.date(credit.lastAt),
                "last_activity_increment", Store.money(credit.lastIncrement),
                "questions", Json.arr(questions),
                "vendor_id", vendorId,
                "vendor_logo", str(brand, "vendor_logo"),
                "vendor_name", str(brand, "vendor_name"));
        return obj("status", "OK", "message", "", "store_id", credit.storeId, "data", data);
    }

    private JsonObject setStoreCreditQuestion(Req r) {
        Contact c = store.auth(r);
        String questionId = r.require("question_id");
        Boolean accept = r.bool("accept");
        if (accept == null) {
            throw Fail.of("accept is required");
        }
        for (Credit credit : c.credits) {
            for (Question q : credit.questions) {
                if (q.id.equals(questionId)) {
                    if (q.respondedAt != null) {
                        throw Fail.of("This question has already been answered");
                    }
                    q.accepted = accept;
                    q.respondedAt = Store.now();
                    String message = "Declined store credit of " + Store.money(q.increment);
                    if (accept) {
                        credit.balance += q.increment;
                        credit.lastAt = q.respondedAt;
                        credit.lastIncrement = q.increment;
                        message = "Added store credit of " + Store.money(q.increment) + ", balance " + Store.money(credit.balance);
                    }
                    JsonObject brand = store.brands.get(credit.brandId);
                    store.record(c, "SC", null, str(brand, "vendor_id"), message);
                    store.notify(c, "NTSC", credit.storeId, store.stores.get(credit.storeId), message);
                    return ok(message, obj("balance", Store.money(credit.balance)));
                }
            }
        }
        throw Fail.of("Question not found");
    }
}
