/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * The mutable in-memory state: contacts and everything they own. Catalog data (brands,
 * programs, stores, promotions, lookups) stays as read-only seed JSON in Store.
 */
package loyaltystub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    private Model() {
    }

    static final class Session {
        final String contactId;
        long expiresAt;

        Session(String contactId, long expiresAt) {
            this.contactId = contactId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Contact {
        String id;
        String email;
        String phone;
        String password;
        String socialLoginId;
        Long dob;
        String firstName = "";
        String lastName = "";
        String gender = "";
        String title = "";
        String address = "";
        String address2 = "";
        String city = "";
        String state = "";
        String country = "";
        String zipcode = "";
        String fax = "";
        String profileImage = "";
        boolean sendPromotionEmail;
        String preferredStoreId;
        /** The card of the latest visit or redemption, and whether the app has not fetched it yet. */
        String lastCardId;
        boolean pendingTransaction;
        /** Push setting code -> enabled; codes in pushSet were chosen by the contact. */
        final Map<String, Boolean> push = new LinkedHashMap<>();
        final Set<String> pushSet = new HashSet<>();
        /** Brand id -> communication type or interest id -> enabled. */
        final Map<String, Map<String, Boolean>> communication = new HashMap<>();
        final Map<String, Map<String, Boolean>> interests = new HashMap<>();
        final List<Card> cards = new ArrayList<>();
        final List<History> history = new ArrayList<>();
        final Map<String, PromoState> promotions = new HashMap<>();
        final List<String> giftCards = new ArrayList<>();
        /** Vendor id -> number of the default gift card. */
        final Map<String, String> defaultGiftCards = new HashMap<>();
        final List<PhysicalCard> physicalCards = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        final List<Credit> credits = new ArrayList<>();
    }

    /** A contact's card in one reward program. Point and visit cards use points; punch cards use holes. */
    static final class Card {
        String id;
        String programId;
        String storeId;
        int points;
        int redeemedPoints;
        int holes;
        int completed;
        int redeemedCards;
        int redemptions;
        boolean favorite;
        boolean archived;
        long lastActivity;
    }

    static final class History {
        /** "RC" reward card, "GC" gift card, "SC" store credit, "PR" promotion or feedback. */
        String kind;
        String cardId;
        String vendorId;
        String message;
        long at;
    }

    static final class PromoState {
        boolean inMine;
        boolean hidden;
        Long redeemedAt;
    }

    static final class GiftCard {
        String id;
        String number;
        String pin;
        String brandId;
        double balance;
        boolean expired;
        String ownerId;
    }

    static final class PhysicalCard {
        String number;
        String vendorId;
        long connectedAt;
    }

    static final class Notice {
        String id;
        String sourceType;
        String relativeId;
        String storeId;
        String brandName;
        String message;
        long at;
        boolean viewed;
    }

    static final class Credit {
        String brandId;
        String storeId;
        double balance;
        Long lastAt;
        double lastIncrement;
        final List<Question> questions = new ArrayList<>();
    }

    /** A store credit offer: accepting it adds increment to the balance for an order of amount. */
    static final class Question {
        String id;
        double amount;
        double increment;
        boolean accepted;
        Long respondedAt;
    }
}
