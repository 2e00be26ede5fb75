/*
 * Opens Settings from the drawer and works its preference list by title. Each push switch is
 * checked against both the service's settings and the copy kept in app state. A switch tap is
 * checked on three points: the switch state, the value the service returns, and the locally stored
 * settings string. Taps made offline must change none of these. The remaining entries are checked
 * by the intent or the web page they open.
 */
package com.zaldalor.punchorello.staging.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.webkit.WebView;
import android.widget.ListView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings (drawer): the push switches come from the service, or from the copy the sign-in stored,
 * and a tap saves the value the user chose; contact us writes an e-mail and the legal entries
 * show their pages.
 */
public class SettingsFragmentTest extends AppTest {

    private CustomerProfile2 me;
    private MainActivity main;

    private ListView openSettings() {
        main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "Settings");
        waitFor("the settings", () -> main.findViewById(android.R.id.list) != null);
        return main.findViewById(android.R.id.list);
    }

    /**
     * Titles are CharSequence, hence contentEquals. A missing title fails the test with its name
     * instead of returning an index.
     */
    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && title.contentEquals(((Preference) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no setting " + title);
    }

    private static Preference tap(ListView list, String title) {
        int i = position(list, title);
        // The position is also passed as the id. The preference is read from the adapter after the
        // click, so its checked state reflects the tap.
        list.performItemClick(null, i, i);
        return (Preference) list.getAdapter().getItem(i);
    }

    private String onService() {
        return call("getCustomerSettings", "{\"auth_key\":\"" + me.getAuth_key() + "\",\"contact_id\":\"900\"}").get("data").toString();
    }

    /**
     * Builds the JSON fragment for one setting as it appears in the service reply, with enable as
     * a quoted string and is_set as a boolean. For example, saved("promotion", false) gives
     * {"code":"promotion","enable":"false","is_set":true}.
     */
    private static String saved(String code, boolean enable) {
        return "{\"code\":\"" + code + "\",\"enable\":\"" + enable + "\",\"is_set\":true}";
    }

    @Test
    public void loadsTheSwitchesAndSavesATap() {
        me = signIn();
        ListView list = openSettings();
        // Nothing was stored before this point, so waiting for gift_card in the stored copy shows
        // the settings came from the service.
        waitFor("the settings from the service", () -> state().getUserPushNotificationSettings().contains("gift_card"));
        assertTrue(((SwitchPreference) list.getAdapter().getItem(position(list, "Gift cards"))).isChecked());
        SwitchPreference rewards = (SwitchPreference) tap(list, "Reward cards");
        waitFor("the saved setting", () -> onService().contains(saved("reward_card", false)));
        assertFalse(rewards.isChecked());
        waitFor("the stored copy", () -> state().getUserPushNotificationSettings().contains(saved("reward_card", false)));

        tap(list, "Contact us");
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does.
        Intent mail = startedBy(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"sales@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(list, "Open source licenses");
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_license_webview);
        assertEquals("http://stampcard.example/Home/Licensesandroid?forApp=1", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void storedSettingsSaveOneValuePerTapAndNoneOffline() {
        me = signIn();
        state().setUserPushNotificationSettings(onService(), 1);   // as the sign-in screens store them
        ListView list = openSettings();
        SwitchPreference promotions = (SwitchPreference) tap(list, "Promotions");
        waitFor("the saved promotions", () -> onService().contains(saved("promotion", false)));
        assertFalse(promotions.isChecked());
        SwitchPreference giftCards = (SwitchPreference) tap(list, "Gift cards");
        // Both the service and the stored copy must show gift cards off.
        waitFor("the saved gift cards", () -> onService().contains(saved("gift_card", false))
                && state().getUserPushNotificationSettings().contains(saved("gift_card", false)));
        assertFalse(giftCards.isChecked());

        // A null active network makes the app see no connection. From here on, taps keep their
        // switch states and save nothing.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(((SwitchPreference) tap(list, "Reward cards")).isChecked());
        assertEquals("No active network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwitchPreference) tap(list, "Gift cards")).isChecked());
        assertFalse(((SwitchPreference) tap(list, "Promotions")).isChecked());
        // Reward cards stays on at the service too.
        assertFalse(onService().contains(saved("reward_card", false)));

        tap(list, "Terms and conditions");
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_license_webview);
        assertEquals("https://loyalty.example/Home/Terms?forApp=1", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
