/*
 * The Application subclass puts itself in the static instance, opens the private "GlobalState"
 * preferences file in onCreate, and then starts Parse. Every getter and setter reads or writes one
 * key of that file, so onCreate must have run first; until then preferences is null. Object values
 * are kept as JSON text, written with Gson or the module and banner converters and parsed again on
 * each read. The store helper turns a keep flag into a put or a remove, and the int-mode setters
 * pass mode == 1 as that flag.
 */
package com.zaldalor.custom;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.zaldalor.config.BannerJsonConverter;
import com.zaldalor.config.ModuleJsonConverter;
import com.zaldalor.enlite.R;
import com.zaldalor.model.AppSettings;
import com.zaldalor.model.Banner;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;

import java.util.List;

/**
 * The application: holds the signed-in contact and the merchant's settings, kept in
 * SharedPreferences so they outlive the process. A mode of 1 (or true) stores a value, any other
 * mode removes it.
 */
public class GlobalState extends Application {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static GlobalState instance;

    private static final String USER_INFO = "user_info";
    private static final String PUSH_SETTINGS = "push_settings";
    private static final String PUSH_ENABLED = "push_enabled";
    private static final String MODULES = "modules";
    private static final String MERCHANT_SETTING = "merchant_setting";
    private static final String BANNERS = "banners";
    private static final String FACEBOOK_LOGIN = "facebook_login";
    private static final String NOTIFICATION_COUNTER = "notification_counter";
    private static final String VENDOR_NAME = "vendor_name";
    private static final String REWARD_CARD_NOTIFICATION = "reward_card_notification";
    private static final String PROMOTION_NOTIFICATION = "promotion_notification";
    private static final String STORE_CREDIT_NOTIFICATION = "store_credit_notification";

    /**
     * Opened once in onCreate and shared by every accessor below.
     */
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("GlobalState", MODE_PRIVATE);
        initializeParse();
    }

    /**
     * Starts the Parse push client against the server of the parse_server_url setting.
     */
    public void initializeParse() {
        try {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_application_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
        } catch (IllegalStateException alreadyInitialized) {
            // Parse keeps its first configuration for the life of the process.
        }
        // Reached even when the configuration was refused, since the catch falls through, so a
        // repeat call still saves the installation in the background.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * With keep true the value is put, even a null one; with keep false the key is removed
     * whatever value is passed. apply updates the in-memory preferences at once and writes the
     * file in the background, so a following get sees the change.
     */
    private void store(String key, String value, boolean keep) {
        if (keep) {
            preferences.edit().putString(key, value).apply();
        } else {
            preferences.edit().remove(key).apply();
        }
    }

    public String getValidUserInfo() {
        return preferences.getString(USER_INFO, null);
    }

    public void setValidUserInfo(String userInfo, int mode) {
        store(USER_INFO, userInfo, mode == 1);
    }

    /**
     * Parses the stored JSON on every call; Gson returns null for null input, so with no stored
     * user info this returns null.
     */
    public CustomerProfile2 getUserInfo() {
        return new Gson().fromJson(getValidUserInfo(), CustomerProfile2.class);
    }

    /**
     * Empty string, not null, when nothing was stored.
     */
    public String getUserPushNotificationSettings() {
        return preferences.getString(PUSH_SETTINGS, "");
    }

    public void setUserPushNotificationSettings(String settings, int mode) {
        store(PUSH_SETTINGS, settings, mode == 1);
    }

    public void setPushSettingEnabled(boolean enabled) {
        preferences.edit().putBoolean(PUSH_ENABLED, enabled).apply();
    }

    public List<CodeToggle> getModuleSetting() {
        // Parsed anew on each call; the converter receives null when no modules are stored.
        return new ModuleJsonConverter().getModuleList(preferences.getString(MODULES, null));
    }

    public void setModuleSetting(List<CodeToggle> modules, boolean keep) {
        // A null list becomes a null string, which only reaches the file when keep is true.
        store(MODULES, modules == null ? null : new ModuleJsonConverter().getModuleAsString(modules), keep);
    }

    public AppSettings getMerchantSetting() {
        return new Gson().fromJson(preferences.getString(MERCHANT_SETTING, null), AppSettings.class);
    }

    public void setMerchantSetting(AppSettings settings, boolean keep) {
        // Serialised even when keep is false, though the key is then removed and the JSON dropped.
        store(MERCHANT_SETTING, new Gson().toJson(settings), keep);
    }

    public List<Banner> getBannerSetting() {
        return new BannerJsonConverter().getBannerList(preferences.getString(BANNERS, null));
    }

    public void setBannersSetting(List<Banner> banners, boolean keep) {
        store(BANNERS, banners == null ? null : new BannerJsonConverter().getBannerAsString(banners), keep);
    }

    public boolean getValidFacebookLogin() {
        // False both when never set and after removal.
        return preferences.getBoolean(FACEBOOK_LOGIN, false);
    }

    /**
     * The same mode rule as store, written out here because store only holds strings.
     */
    public void setValidFacebookLogin(boolean facebookLogin, int mode) {
        if (mode == 1) {
            preferences.edit().putBoolean(FACEBOOK_LOGIN, facebookLogin).apply();
        } else {
            preferences.edit().remove(FACEBOOK_LOGIN).apply();
        }
    }

    public int getValidNotificationCounter() {
        return preferences.getInt(NOTIFICATION_COUNTER, 0);
    }

    /**
     * True counts one more unread notification, false resets the count.
     */
    public void setValidNotificationCounter(boolean increment) {
        // Read-modify-write: with 2 stored, true writes 3. False writes 0 rather than removing the
        // key.
        preferences.edit().putInt(NOTIFICATION_COUNTER, increment ? getValidNotificationCounter() + 1 : 0).apply();
    }

    public String getVendorName() {
        return preferences.getString(VENDOR_NAME, null);
    }

    public void setVendorName(String vendorName, boolean keep) {
        store(VENDOR_NAME, vendorName, keep);
    }

    public void setRewardCardNotification(boolean enabled) {
        preferences.edit().putBoolean(REWARD_CARD_NOTIFICATION, enabled).apply();
    }

    public void setPromotionNotification(boolean enabled) {
        preferences.edit().putBoolean(PROMOTION_NOTIFICATION, enabled).apply();
    }

    public void setStoreCreditNotification(boolean enabled) {
        preferences.edit().putBoolean(STORE_CREDIT_NOTIFICATION, enabled).apply();
    }
}
