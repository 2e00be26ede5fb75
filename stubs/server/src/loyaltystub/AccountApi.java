/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * Sign-in, profile, push and brand settings, and notifications.
 */
package loyaltystub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import loyaltystub.Model.Contact;
import loyaltystub.Model.Notice;

import static loyaltystub.Json.obj;
import static loyaltystub.Json.ok;
import static loyaltystub.Json.str;

final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("checkUser", this::checkUser);
        routes.put("checkPhoneNo", this::checkPhoneNo);
        routes.put("Login", this::login);
        routes.put("socialMediaLoginIn", this::socialMediaLogin);
        routes.put("registerContact", this::registerContact);
        routes.put("setupPassword", this::setupPassword);
        routes.put("forgotPassword", this::forgotPassword);
        routes.put("extendLogin", this::extendLogin);
        routes.put("userContact", this::userContact);
        routes.put("editContactInformation", this::editContactInformation);
        routes.put("changePassword", this::changePassword);
        routes.put("changeProfileImage", this::changeProfileImage);
        routes.put("cardsSummary", this::cardsSummary);
        routes.put("getCustomerSettings", this::getCustomerSettings);
        routes.put("setCustomerSetting", this::setCustomerSetting);
        routes.put("customerBrandSetting", this::customerBrandSetting);
        routes.put("setCommunicationSetting", this::setCommunicationSetting);
        routes.put("setCustomerInterest", this::setCustomerInterest);
        routes.put("getMyNotifications", this::getMyNotifications);
    }

    // ---- sign-in ----

    private JsonObject checkUser(Req r) {
        Contact c = store.findUser(r.require("username"));
        if (c == null) {
            throw Fail.of("No account found, please register");
        }
        return ok("User found", store.userAccount(c));
    }

    private JsonObject checkPhoneNo(Req r) {
        String phone = Store.digits(r.require("phone_no"));
        if (phone.length() < 6) {
            throw Fail.of("Please enter a valid phone number");
        }
        Contact c = store.findUser(phone);
        if (c == null) {
            throw new Fail("NOT_FOUND", "This phone number is not registered");
        }
        return ok("User found", store.userAccount(c));
    }

    private JsonObject login(Req r) {
        Contact c = store.findUser(r.require("user_id"));
        if (c == null) {
            throw Fail.of("User not found");
        }
        if (c.password == null || !c.password.equals(r.str("password"))) {
            throw Fail.of("Invalid password");
        }
        return signedIn(c, "Login successful");
    }

    private JsonObject signedIn(Contact c, String message) {
        return ok(message, store.profile(c, store.openSession(c)));
    }

    private JsonObject socialMediaLogin(Req r) {
        String socialId = r.require("social_login_id");
        Contact c = store.contacts.values().stream().filter(k -> socialId.equals(k.socialLoginId)).findFirst()
                .orElseGet(() -> store.findUser(r.str("email")));
        if (c == null) {
            c = store.newContact(null);
            c.email = r.str("email");
            c.firstName = nz(r.str("first_name"));
            c.lastName = nz(r.str("last_name"));
            c.gender = nz(r.str("gender"));
        }
        c.socialLoginId = socialId;
        return signedIn(c, "Login successful");
    }

    private JsonObject registerContact(Req r) {
        String email = r.str("email");
        String phone = r.str("phone_no");
        if (email == null && phone == null) {
            throw Fail.of("An e-mail address or phone number is required");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Fail.of("Please enter a valid e-mail address");
        }
        if (store.findUser(email) != null || (phone != null && store.findUser(phone) != null)) {
            throw Fail.of("An account with this e-mail address or phone number already exists");
        }
        Contact c = store.newContact(null);
        c.email = email;
        c.phone = phone;
        c.password = r.str("password");
        c.firstName = nz(r.str("first_name"));
        c.lastName = nz(r.str("last_name"));
        c.gender = nz(r.str("gender"));
        c.country = nz(r.str("country_code"));
        c.dob = dob(r);
        c.sendPromotionEmail = Boolean.TRUE.equals(r.bool("send_promotion_email"));
        return signedIn(c, "Registration successful");
    }

    private JsonObject setupPassword(Req r) {
        String password = r.require("password");
        Contact c = store.findUser(r.str("user_id"));
        if (c == null) {
            c = store.findUser(r.str("phoneNo"));
        }
        if (c == null) {
            throw Fail.of("User not found");
        }
        c.password = password;
        if (r.bool("send_promotion_email") != null) {
            c.sendPromotionEmail = r.bool("send_promotion_email");
        }
        return signedIn(c, "Password saved");
    }

    private JsonObject forgotPassword(Req r) {
        String email = r.str("email");
        Contact c = store.findUser(email != null ? email : r.str("phone"));
        if (c == null) {
            throw Fail.of("No account found for these details");
        }
        String to = email != null ? c.email : c.phone;
        return obj("status", "OK", "message", "Password reset instructions were sent to " + to);
    }

    /** Makes the same key valid again; never answers AUTH_FAIL, which the clients would retry forever. */
    private JsonObject extendLogin(Req r) {
        if (!store.extendSession(r.str("auth_key"), r.str("contact_id"))) {
            throw Fail.of("Unknown session, please sign in again");
        }
        return ok("Session extended", null);
    }

    // ---- profile ----

    private JsonObject userContact(Req r) {
        Contact c = store.auth(r);
        JsonObject data = store.contactFields(c, r.str("auth_key"));
        data.add("dob", Json.of(Store.date(c.dob)));
        return ok("", data);
    }

    private JsonObject editContactInformation(Req r) {
        Contact c = store.auth(r);
        String email = r.str("email");
        Contact other = store.findUser(email);
        if (email != null && other != null && other != c) {
            throw Fail.of("This e-mail address is used by another account");
        }
        String phone = r.str("phone_no");
        other = store.findUser(phone);
        if (phone != null && other != null && other != c) {
            throw Fail.of("This phone number is used by another account");
        }
        c.email = keep(email, c.email);
        c.phone = keep(phone, c.phone);
        c.firstName = keep(r.str("first_name"), c.firstName);
        c.lastName = keep(r.str("last_name"), c.lastName);
        c.gender = keep(r.str("gender"), c.gender);
        c.address = keep(r.str("address1"), c.address);
        c.address2 = keep(r.str("address2"), c.address2);
        c.country = keep(r.str("country_code"), c.country);
        c.state = keep(r.str("state"), c.state);
        c.city = keep(r.str("city"), c.city);
        c.zipcode = keep(r.str("zipcode"), c.zipcode);
        Long dob = dob(r);
        c.dob = dob != null ? dob : c.dob;
        return obj("status", "OK", "message", "Your profile has been updated");
    }

    private JsonObject changePassword(Req r) {
        Contact c = store.auth(r);
        String newPassword = r.require("new_password");
        if (c.password != null && !c.password.equals(r.str("old_password"))) {
            throw Fail.of("The current password is not correct");
        }
        c.password = newPassword;
        return obj("status", "OK", "message", "Your password has been changed");
    }

    private JsonObject changeProfileImage(Req r) {
        Contact c = store.auth(r);
        try {
            Base64.getMimeDecoder().decode(r.require("image"));
        } catch (IllegalArgumentException e) {
            throw Fail.of("The image is not valid base64");
        }
        // The image's name under the uploads base that the app puts in front of it.
        c.profileImage = "/profile/" + c.id + "_" + Store.now() + ".jpg";
        return ok("Profile image updated", c.profileImage);
    }

    private JsonObject cardsSummary(Req r) {
        Contact c = store.auth(r);
        long redeemable = c.cards.stream().filter(k -> Store.redeemable(k, store.programs.get(k.programId))).count();
        long redeemed = c.cards.stream().filter(k -> k.redemptions > 0).count();
        return ok("", obj("redeemed_cards", String.valueOf(redeemed), "redeemable_cards", String.valueOf(redeemable),
                "total_cards", String.valueOf(c.cards.size())));
    }

    // ---- settings ----

    private JsonObject getCustomerSettings(Req r) {
        return ok("", store.pushSettings(store.auth(r)));
    }

    private JsonObject setCustomerSetting(Req r) {
        Contact c = store.auth(r);
        String code = r.require("setting_code");
        Boolean enable = r.bool("enable");
        if (!c.push.containsKey(code) || enable == null) {
            throw Fail.of("Unknown setting " + code);
        }
        c.push.put(code, enable);
        c.pushSet.add(code);
        return obj("status", "OK", "message", "Setting saved");
    }

    /** The brand id comes in brand_id, or in get (BrandNotificationFragment puts it there). */
    private JsonObject brand(Req r) {
        String id = r.str("brand_id") != null ? r.str("brand_id") : r.str("get");
        JsonObject brand = id == null ? null : store.brands.get(id);
        if (brand == null) {
            throw Fail.of("Brand not found");
        }
        return brand;
    }

    private JsonObject customerBrandSetting(Req r) {
        Contact c = store.auth(r);
        JsonObject brand = brand(r);
        Map<String, Boolean> comm = c.communication.getOrDefault(str(brand, "brand_id"), Map.of());
        Map<String, Boolean> likes = c.interests.getOrDefault(str(brand, "brand_id"), Map.of());
        List<JsonObject> settings = Json.objects(brand, "communication_settings").stream()
                .map(s -> obj("disabled", Json.bool(s, "disabled"),
                        "enabled", comm.getOrDefault(str(s, "type"), Json.bool(s, "enabled")),
                        "name", str(s, "name"), "type", str(s, "type")))
                .collect(Collectors.toList());
        List<JsonObject> interests = Json.objects(brand, "interests").stream()
                .map(i -> {
                    boolean on = likes.getOrDefault(str(i, "interest_id"), false);
                    return obj("enable", on, "enabled", on, "interest_id", str(i, "interest_id"), "name", str(i, "name"));
                })
                .collect(Collectors.toList());
        return ok("", obj("communication_settings", Json.arr(settings), "interests", Json.arr(interests)));
    }

    /** Saves a list of {key, flag} items for a brand; keys the brand does not offer are rejected. */
    private void saveFlags(Req r, String listKey, String idKey, String catalogKey, Map<String, Map<String, Boolean>> into) {
        JsonObject brand = brand(r);
        Map<String, JsonObject> offered = new HashMap<>();
        Json.objects(brand, catalogKey).forEach(o -> offered.put(str(o, idKey), o));
        JsonElement list = r.element(listKey);
        if (list == null || !list.isJsonArray()) {
            throw Fail.of(listKey + " is required");
        }
        Map<String, Boolean> flags = into.computeIfAbsent(str(brand, "brand_id"), k -> new HashMap<>());
        for (JsonElement e : list.getAsJsonArray()) {
            Req item = new Req(e.getAsJsonObject());
            JsonObject known = offered.get(item.str(idKey));
            if (known == null) {
                throw Fail.of("Unknown " + idKey + " " + item.str(idKey));
            }
            Boolean on = item.bool("enable") != null ? item.bool("enable") : item.bool("enabled");
            if (on != null && !Json.bool(known, "disabled")) {
                flags.put(item.str(idKey), on);
            }
        }
    }

    private JsonObject setCommunicationSetting(Req r) {
        Contact c = store.auth(r);
        saveFlags(r, "settings", "type", "communication_settings", c.communication);
        return obj("status", "OK", "message", "Communication settings saved");
    }

    private JsonObject setCustomerInterest(Req r) {
        Contact c = store.auth(r);
        saveFlags(r, "interests", "interest_id", "interests", c.interests);
        return obj("status", "OK", "message", "Interests saved");
    }

    // ---- notifications ----

    private JsonObject getMyNotifications(Req r) {
        Contact c = store.auth(r);
        String utc = Store.date(Store.now());
        List<JsonObject> page = Json.page(c.notices, r.integer("page_no"), r.integer("page_size")).stream()
                .map((Notice n) -> obj("brand_name", n.brandName, "created_date", Store.date(n.at), "current_utc", utc,
                        "message", n.message, "notification_id", n.id, "relative_id", n.relativeId,
                        "source_type", n.sourceType, "store_id", n.storeId, "viewed", String.valueOf(n.viewed)))
                .collect(Collectors.toList());
        return ok(page.isEmpty() ? "No notifications" : "", Json.arr(page));
    }

    // ---- helpers ----

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String keep(String sent, String current) {
        return sent != null ? sent : current;
    }

    /** dob_month, dob_day and dob_year as one date, or null unless all three are valid. */
    private static Long dob(Req r) {
        Integer m = r.integer("dob_month");
        Integer d = r.integer("dob_day");
        Integer y = r.integer("dob_year");
        if (m == null || d == null || y == null) {
            return null;
        }
        try {
            return Store.startOf(String.format(Locale.ROOT, "%04d-%02d-%02d", y, m, d));
        } catch (DateTimeException e) {
            throw Fail.of("Please enter a valid date of birth");
        }
    }
}
