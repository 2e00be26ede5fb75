package com.zaldalor.punchorello.staging.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.compat.preference.fragment.SupportPreferenceFragment;
import com.google.gson.Gson;
import com.zaldalor.callbacks.CustomerSettingsListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.LicenseWebViewClient;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;
import com.zaldalor.punchorello.staging.settings.api.SettingsInteractor;
import com.zaldalor.punchorello.staging.settings.api.SettingsInteractorImpl;
import com.zaldalor.punchorello.staging.settings.model.SettingsRequest;
import com.zaldalor.punchorello.staging.settings.view.SettingsView;
import com.zaldalor.request.ContactAuthRequest;
import com.zaldalor.request2.CustomerSettingsRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A preference fragment that is also the callback target for both the push-setting fetch and the
 * per-switch save requests, so the screen's state lives in the fields below and is shared between
 * listeners and callbacks.
 */
public class
SettingsFragment extends SupportPreferenceFragment implements SettingsView, CustomerSettingsListener {
    /**
     * These belong to this fragment instance and are replaced each time onCreate or the fetch
     * callback runs.
     */
    private SwitchPreference rewardCardPreference;
    private SwitchPreference promotionPreference;
    private SwitchPreference giftCardPreference;
    /**
     * Parsed once in onCreate from the user info JSON held by GlobalState; its auth key and
     * contact id go into every fetch and save request.
     */
    private CustomerProfile2 customerProfile;
    /**
     * Built in onCreate with this fragment passed in as the SettingsView; every switch handler
     * sends its SettingsRequest through it.
     */
    private SettingsInteractor pushSettingRequester;
    /**
     * Working copy of the cached push settings: each switch handler replaces it with a fresh parse
     * of the cache, and onSetCustomerSettingSuccess edits it and serializes it back. It starts
     * empty, so a success before any toggle changes nothing.
     */
    private List<PushSetting> pushSettings = new ArrayList<PushSetting>();
    /**
     * Cache entry for the switch toggled last; onSetCustomerSettingSuccess flips the entry of
     * pushSettings whose code matches it. When several entries share a code, the matching loop
     * keeps the last one.
     */
    private PushSetting selectedPushSetting;
    /**
     * Created on the first showProgress and reused for later requests.
     */
    private LoadingDialog progressDialog;
    /**
     * Read from FlavorContext in onCreate; it decides which entries are removed, which contact
     * path is used and, in sendEmail, the recipient. Only the values 0, 1 and 2 get their own
     * branches.
     */
    private int applicationId;
    /**
     * Consulted before each save request; when it reports no network, the switch handlers show a
     * toast and keep the old state instead of sending anything.
     */
    private NetworkChecker networkChecker;
    /**
     * Holds the web page dialog opened last, so the Done button's listener can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Order matters: the XML must be loaded before any findPreference call, the profile must be
     * parsed before a request can be built, and the cache check near the end decides whether
     * listeners are wired now or after the server fetch.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the preference tree from R.xml.settings; this deprecated call is what the
        // suppression above is for, and every lookup below depends on the tree it builds.
        this.addPreferencesFromResource(R.xml.settings);
        networkChecker = new NetworkChecker(getActivity());
        pushSettingRequester = new SettingsInteractorImpl(this);
        Gson gson = new Gson();
        GlobalState globalState = GlobalState.instance;
        String customerProfileData = globalState.getValidUserInfo();
        customerProfile = gson.fromJson(customerProfileData, CustomerProfile2.class);
        FlavorContext flavorContext = new FlavorContext(getActivity());
        applicationId = flavorContext.getApplicationId();
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Only applicationId 2 keeps the rate and update entries; every other value removes both
        // in the default branch.
        switch (applicationId) {
            case 2:
                // Boolean.parseBoolean yields true only for the text true in any letter case, so a
                // null or any other value, for example 1 or yes, removes the rate entry instead.
                boolean allow_customer_app_rating = Boolean.parseBoolean(globalState.getMerchantSetting().getAllow_customer_app_rating());
                if (allow_customer_app_rating) {
                    // The rate entry's key and its title come from the same string resource.
                    Preference ratemyApp = (Preference) findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text));
                    ratemyApp.setTitle(getResources().getString(R.string.fragment_settings_app_rate_us_text));
                    ratemyApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            String appPackageName = getActivity().getPackageName();
                            // Tries the store app through a market URI first; if no installed
                            // activity handles it, startActivity throws ActivityNotFoundException
                            // and the same listing is opened over https instead.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.storeapp")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.storeapp")));
                            }
                            // Returning false reports the click as not consumed, so the preference
                            // still gets its default handling, such as an intent declared for it
                            // in the XML.
                            return false;
                        }
                    });
                } else {
                    preferenceScreen.removePreference(findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text)));
                }
                Preference updateMyAPP = (Preference) findPreference(getResources().getString(R.string.fragment_settings_app_update_app));
                // The title gets the same fixed version text that buildVersion shows as its
                // summary below, in parentheses after the resource string.
                updateMyAPP.setTitle(getResources().getString(R.string.fragment_settings_app_update_app) + " (" + "1.2.0" + ")");
                // Opens the same store listing as the rate entry, with the same market-then-https
                // fallback.
                updateMyAPP.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        String appPackageName = getActivity().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.storeapp")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.storeapp")));
                        }
                        return false;
                    }
                });
                break;
            default:
                // Any applicationId other than 2 drops both store entries from the top-level
                // screen.
                preferenceScreen.removePreference(findPreference(getResources().getString(R.string.fragment_settings_app_rate_us_text)));
                preferenceScreen.removePreference(findPreference(getResources().getString(R.string.fragment_settings_app_update_app)));
                break;
        }

        // These two entries are filled for every applicationId, whatever the cache holds.
        Preference applicationDetail = findPreference(getResources().getString(R.string.fragment_settings_app_detail_key));
        Preference buildVersion = findPreference(getResources().getString(R.string.fragment_settings_build_version_key));
        Calendar cal = Calendar.getInstance();
        // The title is the application label that the PackageManager loads from the manifest.
        applicationDetail.setTitle(getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()));
        applicationDetail.setSummary(String.valueOf("© " + cal.get(Calendar.YEAR) + " " + getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager())));
        buildVersion.setSummary("1.2.0");
        // A non-empty cached push-settings string means an earlier fetch or save already stored
        // it; then all entries are wired from the cache right here. When it is empty, the else
        // branch only starts a fetch, and onGetCustomerSettingsSuccess wires the same entries
        // later.
        String response = globalState.getUserPushNotificationSettings();
        if (response.length() != 0) {
            // Contact us hands off to sendEmail, which picks the recipient by applicationId.
            Preference contactUs = (Preference) findPreference(getResources().getString(R.string.fragment_settings_contact_us_key));
            contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    sendEmail();
                    return false;
                }
            });

            // Each document link opens in an in-app WebView dialog through showWebPage rather than
            // in an external browser.
            Preference termsAndCondition = (Preference) findPreference(getResources().getString(R.string.fragment_settings_terms_and_conditions_key));
            termsAndCondition.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showWebPage("https://loyalty.example/Home/Terms?forApp=1");
                    return false;
                }
            });

            Preference privacyPolicy = (Preference) findPreference(getResources().getString(R.string.fragment_settings_privacy_policy_key));
            privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showWebPage("https://loyalty.example/Home/Privacy?forApp=1");
                    return false;
                }
            });

            // Kept in a local because the application-specific branch at the end of this block
            // removes it from its category.
            final Preference contentGuidelines = (Preference) findPreference(getResources().getString(R.string.fragment_settings_content_guidelines_key));
            contentGuidelines.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showWebPage("http://stampcard.example/Home/guidelines?forApp=1");
                    return false;
                }
            });

            // Looked up with a literal key, unlike the entries above that take their keys from
            // string resources.
            Preference licenses = (Preference) findPreference("licenses");
            licenses.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showWebPage("http://stampcard.example/Home/Licensesandroid?forApp=1");
                    return false;
                }
            });

            rewardCardPreference = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_reward_card_key));
            // A change listener runs before the switch stores the new value, so isChecked still
            // reports the old state inside it, and returning false rejects the change.
            rewardCardPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (networkChecker.isNetworkAvailable()) {
                        GlobalState globalState = GlobalState.instance;
                        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                        // Re-parsed from the cache on every toggle so it includes flips made by
                        // earlier successful saves; onSetCustomerSettingSuccess later edits this
                        // same list.
                        pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                        // There is no break, so with duplicate reward_card entries the last one
                        // becomes selectedPushSetting.
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                                selectedPushSetting = pushSettings.get(i);
                            }
                        }
                        // Because isChecked is still the old state, an unchecked switch means the
                        // user is turning it on: an old state of off sends true, an old state of
                        // on sends false.
                        if (!rewardCardPreference.isChecked()) {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "true", selectedPushSetting.getCode()));
                        } else {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "false", selectedPushSetting.getCode()));
                        }
                    } else {
                        // Offline: returning false below rejects the new value, so the switch
                        // keeps the state it had and no request is sent.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                        if (!rewardCardPreference.isChecked()) {
                            rewardCardPreference.setChecked(false);
                        } else {
                            rewardCardPreference.setChecked(true);
                        }
                        return false;
                    }
                    // Accepting the change flips the switch before the server answers; if the
                    // request then fails, restoreSwitchesFromCache puts it back to the cached
                    // state.
                    return true;
                }
            });
            promotionPreference = (SwitchPreference) findPreference(getResources().getString(R.string.fragment_settings_promotions_key));
            // Same pattern as the reward card switch, keyed on the promotion code; isChecked again
            // holds the state before the change.
            promotionPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (networkChecker.isNetworkAvailable()) {
                        GlobalState globalState = GlobalState.instance;
                        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                        pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                                selectedPushSetting = pushSettings.get(i);
                            }
                        }
                        if (!promotionPreference.isChecked()) {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "true", selectedPushSetting.getCode()));
                        } else {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "false", selectedPushSetting.getCode()));
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                        if (promotionPreference.isChecked()) {
                            promotionPreference.setChecked(true);
                        } else {
                            promotionPreference.setChecked(false);
                        }
                        return false;
                    }
                    return true;
                }
            });

            giftCardPreference = (SwitchPreference) findPreference("gift_card");
            // The gift card switch uses a click listener instead: a two-state preference flips
            // itself before its click listener runs, so here isChecked is already the new state
            // and is sent as is.
            giftCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (networkChecker.isNetworkAvailable()) {
                        GlobalState globalState = GlobalState.instance;
                        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                        pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                        // Cleared first so that an entry chosen by an earlier toggle of another
                        // switch cannot be flipped when this save succeeds.
                        selectedPushSetting = null;
                        for (int i = 0; i < pushSettings.size(); i++) {
                            if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                                selectedPushSetting = pushSettings.get(i);
                            }
                        }
                        // The code sent is the literal gift_card, so the request does not depend
                        // on the cache containing such an entry.
                        if (giftCardPreference.isChecked()) {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "true", "gift_card"));
                        } else {
                            pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                    customerProfile.getContact_id(), "false", "gift_card"));
                        }
                    } else {
                        // The switch has already flipped, so it is flipped back by hand, since
                        // returning false cannot undo it. Example: off, tapped, now on, offline,
                        // so it is set back to off.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                        if (!giftCardPreference.isChecked()) {
                            giftCardPreference.setChecked(true);
                        } else {
                            giftCardPreference.setChecked(false);
                        }
                        return false;
                    }
                    // Returning true marks the click as handled, so no default click handling
                    // follows.
                    return true;
                }
            });

            // Reads the cache again to set the initial state of each switch from its entry.
            response = globalState.getUserPushNotificationSettings();
            PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
            List<PushSetting> pushSettings = pushSettingJsonConverter.getPushSettingList(response);
            for (int i = 0; i < pushSettings.size(); i++) {
                PushSetting pushSetting = pushSettings.get(i);
                // Switch rule: an entry that was never set shows as on, and a set entry shows as
                // on only if its enable text parses as true. Example: is_set false gives on;
                // is_set true with enable false gives off.
                if (pushSetting.getCode().equalsIgnoreCase("reward_card")) {
                    rewardCardPreference.setChecked(false);
                    if (!pushSetting.is_set()) {
                        rewardCardPreference.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            rewardCardPreference.setChecked(true);
                        }
                    }
                } else if (pushSetting.getCode().equalsIgnoreCase("promotion")) {
                    promotionPreference.setChecked(false);
                    if (!pushSetting.is_set()) {
                        promotionPreference.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            promotionPreference.setChecked(true);
                        }
                    }
                } else if (pushSetting.getCode().equalsIgnoreCase("gift_card")) {
                    giftCardPreference.setChecked(false);
                    if (!pushSetting.is_set()) {
                        giftCardPreference.setChecked(true);
                    } else {
                        if (Boolean.parseBoolean(pushSetting.getEnable())) {
                            giftCardPreference.setChecked(true);
                        }
                    }
                    // This removal runs only inside the gift_card branch, so it happens once per
                    // gift_card entry in the cache and not at all when the cache has none.
                    switch (applicationId) {
                        // applicationId 0 hides the content guidelines entry but keeps all three
                        // switches.
                        case 0:
                            PreferenceCategory settings = (PreferenceCategory) findPreference("settingsCategory");
                            settings.removePreference(contentGuidelines);
                            break;
                        // applicationId 1 also takes the gift card switch out of the
                        // pushNotification category.
                        case 1:
                            PreferenceCategory general1 = (PreferenceCategory) findPreference("pushNotification");
                            general1.removePreference(giftCardPreference);
                            PreferenceCategory settings1 = (PreferenceCategory) findPreference("settingsCategory");
                            settings1.removePreference(contentGuidelines);
                            break;
                        default:
                            // Other ids look up the push category by a resource key and remove
                            // each switch whose module is turned off in GlobalState's module
                            // settings.
                            PreferenceCategory category = (PreferenceCategory) findPreference(getActivity().getResources().getString(R.string.fragment_settings_preference_category_push_notifications_key));
                            GlobalState globalState1 = GlobalState.instance;
                            List<CodeToggle> modules = globalState1.getModuleSetting();
                            Log.e("module size", modules.size() + "");
                            // hide the switches of modules the merchant has turned off
                            for (CodeToggle codeToggle : modules) {
                                // Each code is tested on its own, so one module list can hide
                                // several switches; a switch whose code is absent or enabled stays
                                // visible.
                                if (codeToggle.getCode().equalsIgnoreCase("MACMTR") && !codeToggle.isEnable()) {
                                    category.removePreference(rewardCardPreference);
                                }
                                if (codeToggle.getCode().equalsIgnoreCase("MACMTP") && !codeToggle.isEnable()) {
                                    category.removePreference(promotionPreference);
                                }
                                if (codeToggle.getCode().equalsIgnoreCase("MACMTGC") && !codeToggle.isEnable()) {
                                    category.removePreference(giftCardPreference);
                                }
                            }
                            break;
                    }
                }
            }

        } else {
            // Empty cache: a local NetworkChecker is used, and only when the network is up is a
            // fetch sent with the contact id and auth key, with this fragment passed to the
            // request. Offline, the entries get no listeners on this pass.
            NetworkChecker networkChecker = new NetworkChecker(getActivity());
            if (networkChecker.isNetworkAvailable()) {
                CustomerSettingsRequest customerSettingsRequest = new CustomerSettingsRequest(this);
                customerSettingsRequest.request(new ContactAuthRequest(customerProfile.getContact_id(), customerProfile.getAuth_key()));
            }
        }
    }

    /**
     * Opens url in a cancelable dialog holding a WebView and a progress bar from the
     * dialog_license layout; LicenseWebViewClient receives the activity and both views.
     */
    private void showWebPage(String url) {
        // Stored in the field because the Done button's listener dismisses the dialog through
        // alertDialog; a second call replaces the reference.
        alertDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).create();
        View promptView = View.inflate(getActivity(), R.layout.dialog_license, null);
        WebView mWebView = (WebView) promptView.findViewById(R.id.dialog_license_webview);
        final ProgressBar progressBar = (ProgressBar) promptView.findViewById(R.id.dialog_license_progress);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new LicenseWebViewClient(getActivity(), mWebView, progressBar));
        alertDialog.setView(promptView);
        // The negative button, labeled Done, is the only button the dialog gets; tapping outside
        // or back still closes it because setCancelable(true) was set.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds an ACTION_SEND email intent, points it at one specific mail package when that package
     * is installed, then adds a subject and a recipient chosen by applicationId and shows a
     * chooser.
     */
    public void sendEmail() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("message/rfc822");
        // Lists the activities that can take this intent so the loop below can look for the
        // package com.google.android.gm among them.
        List<ResolveInfo> packages = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
        // prefer the Gmail app when it is installed
        for (ResolveInfo info : packages) {
            // On a match the intent becomes explicit for that package and activity; a null or
            // empty activity name leaves it implicit. If several activities of the package match,
            // the last one wins.
            if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                final String className = info.activityInfo.name;
                if (className != null && !className.isEmpty()) {
                    emailIntent.setClassName("com.google.android.gm", className);
                }
            }
        }
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Email subject");
        // Only ids 0, 1 and 2 have a recipient; for any other value no activity is started, so
        // tapping contact us shows nothing.
        switch (applicationId) {
            case 2:
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@pizzeria.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Crustco using: "));
                break;
            case 0:
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"sales@vendor.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Lumora using: "));
                break;
            case 1:
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@hotelchain.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Restwell using: "));
                break;
        }
    }

    /**
     * Runs after a save succeeds: shows the server message, then flips the cached entry whose code
     * matches selectedPushSetting so the cache mirrors the switch. It relies on the toggle handler
     * having just refreshed pushSettings and selectedPushSetting.
     */
    @Override
    public void onSetCustomerSettingSuccess(ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        for (int i = 0; i < pushSettings.size(); i++) {
            // selectedPushSetting is null when the last gift card toggle found no matching code,
            // and then no entry is changed.
            if (selectedPushSetting != null && pushSettings.get(i).getCode().equalsIgnoreCase(selectedPushSetting.getCode())) {
                // Flip table, where an unset entry counts as on: set and on becomes off; unset and
                // off becomes set and off; unset and on becomes set and off; set and off becomes
                // on. Example: is_set false with enable true becomes is_set true with enable
                // false.
                if (pushSettings.get(i).is_set() && Boolean.parseBoolean(pushSettings.get(i).getEnable())) {
                    pushSettings.get(i).setEnable("false");
                } else if (!pushSettings.get(i).is_set() && !Boolean.parseBoolean(pushSettings.get(i).getEnable())) {
                    pushSettings.get(i).setIs_set(true);
                    pushSettings.get(i).setEnable("false");
                } else if (!pushSettings.get(i).is_set() && Boolean.parseBoolean(pushSettings.get(i).getEnable())) {
                    pushSettings.get(i).setIs_set(true);
                    pushSettings.get(i).setEnable("false");
                } else {
                    pushSettings.get(i).setEnable("true");
                }
                // The whole list is serialized and stored in GlobalState after each matching
                // entry, so later onCreate calls and toggle handlers read the updated state.
                GlobalState globalState = GlobalState.instance;
                PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                String response = pushSettingJsonConverter.getPushSettingString(pushSettings);
                globalState.setUserPushNotificationSettings(response, 1);
            }
        }
    }

    /**
     * Creates the LoadingDialog on first use and reuses it afterwards; requestType is not
     * consulted.
     */
    @Override
    public void showProgress(RequestType requestType) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    /**
     * The null check covers a dismiss that arrives before showProgress ever created the dialog.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The switch already shows the requested state, so after the message it is reset to what the
     * cache says, since the cache only changes on success.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        restoreSwitchesFromCache();
    }

    /**
     * Same recovery as onServerNetworkIssue, for a response the request could not use.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
        restoreSwitchesFromCache();
    }

    /**
     * Sets each switch from the cache with the same rule used when the screen is built. It returns
     * early on an empty cache and skips switches that are still null because no wiring pass has
     * assigned them yet.
     */
    private void restoreSwitchesFromCache() {
        String response = GlobalState.instance.getUserPushNotificationSettings();
        if (response.length() == 0) {
            return;
        }
        List<PushSetting> cached = new PushSettingJsonConverter().getPushSettingList(response);
        for (PushSetting pushSetting : cached) {
            // Unset counts as on; a set entry is on only when enable parses as true. Example:
            // is_set true with enable TRUE gives on; is_set true with enable null gives off.
            boolean enabled = !pushSetting.is_set() || Boolean.parseBoolean(pushSetting.getEnable());
            if (pushSetting.getCode().equalsIgnoreCase("reward_card") && rewardCardPreference != null) {
                rewardCardPreference.setChecked(enabled);
            } else if (pushSetting.getCode().equalsIgnoreCase("promotion") && promotionPreference != null) {
                promotionPreference.setChecked(enabled);
            } else if (pushSetting.getCode().equalsIgnoreCase("gift_card") && giftCardPreference != null) {
                giftCardPreference.setChecked(enabled);
            }
        }
    }

    /**
     * Handles the fetched settings: stores them in pushSettings, caches their JSON in GlobalState,
     * then wires the same entries as onCreate's cached branch using literal keys, and sets the
     * switch states from the cache it just wrote.
     */
    @Override
    public void onGetCustomerSettingsSuccess(List<PushSetting> newPushSettings) {
        this.pushSettings = newPushSettings;
        GlobalState globalState = GlobalState.instance;
        globalState.initializeParse();
        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
        // Caching first means both the switch handlers below, which re-read the cache, and the
        // next onCreate find the fetched list.
        String response = pushSettingJsonConverter.getPushSettingString(newPushSettings);
        globalState.setUserPushNotificationSettings(response, 1);
        Preference contactUs = (Preference) findPreference("contact_us");
        contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Ids 1 and 2 reuse sendEmail; any other id, 0 included, builds a plainer intent
                // here with one fixed recipient and no mail-package preference.
                if (applicationId == 1 || applicationId == 2) {
                    sendEmail();
                    return false;
                }
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Email subject");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"sales@vendor.example"});
                startActivity(Intent.createChooser(emailIntent, "Contact Lumora using: "));
                return false;
            }
        });

        Preference termsAndCondition = (Preference) findPreference("terms_and_condition");
        termsAndCondition.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWebPage("https://loyalty.example/Home/Terms?forApp=1");
                return false;
            }
        });

        Preference privacyPolicy = (Preference) findPreference("privacy_policy");
        privacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWebPage("https://loyalty.example/Home/Privacy?forApp=1");
                return false;
            }
        });

        final Preference contentGuidelines = (Preference) findPreference("content_guidelines");
        contentGuidelines.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWebPage("http://stampcard.example/Home/guidelines?forApp=1");
                return false;
            }
        });

        Preference licenses = (Preference) findPreference("licenses");
        licenses.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showWebPage("http://stampcard.example/Home/Licensesandroid?forApp=1");
                return false;
            }
        });

        // Here the reward card switch uses a click listener, unlike in onCreate, so isChecked is
        // already the new state and is sent unchanged.
        rewardCardPreference = (SwitchPreference) findPreference("reward_card_notification");
        rewardCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (networkChecker.isNetworkAvailable()) {
                    GlobalState globalState = GlobalState.instance;
                    PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                    pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                    for (int i = 0; i < pushSettings.size(); i++) {
                        if (pushSettings.get(i).getCode().equalsIgnoreCase("reward_card")) {
                            selectedPushSetting = pushSettings.get(i);
                        }
                    }
                    if (rewardCardPreference.isChecked()) {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "true", selectedPushSetting.getCode()));
                    } else {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "false", selectedPushSetting.getCode()));
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    // Offline, the switch is flipped back by hand because it changed before this
                    // listener ran.
                    if (!rewardCardPreference.isChecked()) {
                        rewardCardPreference.setChecked(true);
                    } else {
                        rewardCardPreference.setChecked(false);
                    }

                    return false;
                }
                // Returning true marks the click as handled; the switch keeps its new state until
                // a failure callback resets it.
                return true;
            }
        });

        // Same click-listener pattern for promotion: the new state is sent, or flipped back when
        // offline.
        promotionPreference = (SwitchPreference) findPreference("promotion");
        promotionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (networkChecker.isNetworkAvailable()) {
                    GlobalState globalState = GlobalState.instance;
                    PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                    pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                    for (int i = 0; i < pushSettings.size(); i++) {
                        if (pushSettings.get(i).getCode().equalsIgnoreCase("promotion")) {
                            selectedPushSetting = pushSettings.get(i);
                        }
                    }
                    if (promotionPreference.isChecked()) {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "true", selectedPushSetting.getCode()));
                    } else {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "false", selectedPushSetting.getCode()));
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    if (!promotionPreference.isChecked()) {
                        promotionPreference.setChecked(true);
                    } else {
                        promotionPreference.setChecked(false);
                    }
                    return false;
                }
                return true;
            }
        });

        // Gift card switch, wired the same way as in onCreate, with the literal gift_card code in
        // the request.
        giftCardPreference = (SwitchPreference) findPreference("gift_card");
        // The gift card switch starts unchecked here; the loop below restores it from the cached
        // list.
        giftCardPreference.setChecked(false);
        giftCardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (networkChecker.isNetworkAvailable()) {
                    GlobalState globalState = GlobalState.instance;
                    PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
                    pushSettings = pushSettingJsonConverter.getPushSettingList(globalState.getUserPushNotificationSettings());
                    // Same reset as in onCreate's gift card handler, so a stale entry from another
                    // switch is not flipped on success.
                    selectedPushSetting = null;
                    for (int i = 0; i < pushSettings.size(); i++) {
                        if (pushSettings.get(i).getCode().equalsIgnoreCase("gift_card")) {
                            selectedPushSetting = pushSettings.get(i);
                        }
                    }
                    if (giftCardPreference.isChecked()) {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "true", "gift_card"));
                    } else {
                        pushSettingRequester.request(new SettingsRequest(customerProfile.getAuth_key(),
                                customerProfile.getContact_id(), "false", "gift_card"));
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    if (!giftCardPreference.isChecked()) {
                        giftCardPreference.setChecked(true);
                    } else {
                        giftCardPreference.setChecked(false);
                    }
                    return false;
                }
                return true;
            }
        });

        // Reads back the string just written so the switch states come from the same cache the
        // handlers use; the converter local is reused.
        response = globalState.getUserPushNotificationSettings();
        pushSettingJsonConverter = new PushSettingJsonConverter();
        List<PushSetting> pushSettings1 = pushSettingJsonConverter.getPushSettingList(response);
        for (int i = 0; i < pushSettings1.size(); i++) {
            PushSetting pushSetting = pushSettings1.get(i);
            if (pushSetting.getCode().equalsIgnoreCase("reward_card")) {
                rewardCardPreference.setChecked(false);
                if (!pushSetting.is_set()) {
                    rewardCardPreference.setChecked(true);
                } else {
                    if (Boolean.parseBoolean(pushSetting.getEnable())) {
                        rewardCardPreference.setChecked(true);
                    }
                }
            } else if (pushSetting.getCode().equalsIgnoreCase("promotion")) {
                promotionPreference.setChecked(false);
                if (!pushSetting.is_set()) {
                    promotionPreference.setChecked(true);
                } else {
                    if (Boolean.parseBoolean(pushSetting.getEnable())) {
                        promotionPreference.setChecked(true);
                    }
                }
            } else if (pushSetting.getCode().equalsIgnoreCase("gift_card")) {
                // Same rule as the two branches above in one expression: on when unset, or when
                // enable parses as true.
                giftCardPreference.setChecked(!pushSetting.is_set() || Boolean.parseBoolean(pushSetting.getEnable()));
                // Same per-applicationId removal as in onCreate, again only inside the gift_card
                // branch.
                switch (applicationId) {
                    case 0:
                        PreferenceCategory settings = (PreferenceCategory) findPreference("settingsCategory");
                        settings.removePreference(contentGuidelines);
                        break;
                    case 1:
                        PreferenceCategory general1 = (PreferenceCategory) findPreference("pushNotification");
                        general1.removePreference(giftCardPreference);
                        PreferenceCategory settings1 = (PreferenceCategory) findPreference("settingsCategory");
                        settings1.removePreference(contentGuidelines);
                        break;
                    default:
                        PreferenceCategory category = (PreferenceCategory) findPreference(getActivity().getResources().getString(R.string.fragment_settings_preference_category_push_notifications_key));
                        GlobalState globalState1 = GlobalState.instance;
                        List<CodeToggle> modules = globalState1.getModuleSetting();
                        Log.e("module size", modules.size() + "");
                        // hide the switches of modules the merchant has turned off
                        for (CodeToggle codeToggle : modules) {
                            if (codeToggle.getCode().equalsIgnoreCase("MACMTR") && !codeToggle.isEnable()) {
                                category.removePreference(rewardCardPreference);
                            }
                            if (codeToggle.getCode().equalsIgnoreCase("MACMTP") && !codeToggle.isEnable()) {
                                category.removePreference(promotionPreference);
                            }
                            if (codeToggle.getCode().equalsIgnoreCase("MACMTGC") && !codeToggle.isEnable()) {
                                category.removePreference(giftCardPreference);
                            }
                        }
                        break;
                }
            }
        }
    }
}
