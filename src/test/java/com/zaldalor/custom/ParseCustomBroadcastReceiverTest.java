/*
 * Each push call clears the notifications, broadcasts a payload as Parse delivers it, waits for
 * the single notification and returns the intent its tap would start. It also keeps that
 * notification in shown so the title and text can be checked. The signed-in test runs seven
 * payloads through push and then reads the badge count from GlobalState and from the drawer. The
 * signed-out test carries the tap intent through the pre-login and e-mail login screens, using the
 * stub service's seeded contact.
 */
package com.zaldalor.custom;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.StoreCreditDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Push: a Parse push broadcast builds a notification, raises the badge, and a tap opens the
 * screen of the payload's type, or the pre-login screen when no one is signed in, whose login
 * then opens the pushed promotion.
 */
public class ParseCustomBroadcastReceiverTest extends AppTest {

    private Notification shown;

    /** Sends the push as Parse delivers it and returns the intent its notification opens. */
    private Intent push(String payload) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the wait for exactly one notification can only be met by this push,
        // not by one left from an earlier call.
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data", payload));
        waitFor("the notification", () -> Shadows.shadowOf(manager).size() == 1);
        shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // The saved intent of the content PendingIntent is what a tap would start, so no tap has
        // to be simulated.
        return Shadows.shadowOf(shown.contentIntent).getSavedIntent();
    }

    private static void opens(Class<?> screen, Intent tap) {
        assertEquals(screen.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsScreenAndRaisesTheBadge() {
        // Signed in, each tap goes to its type's screen; without a sign-in the tap opens
        // PreLoginActivity instead.
        signIn();
        // Started before the pushes so its drawer exists for the badge check at the end.
        MainActivity main = start(MainActivity.class, new Intent());
        Intent tap = push("{\"type\":\"NTP\",\"id\":\"400\",\"title\":\"Bean There Coffee\",\"alert\":\"Free pastry with any latte\"}");
        assertEquals("Bean There Coffee", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Free pastry with any latte", shown.extras.getString(Notification.EXTRA_TEXT));
        opens(BusinessPromotionDetailActivity.class, tap);
        assertTrue(new Gson().toJson(tap.getSerializableExtra("GetPromotionRequest")).contains("\"promotion_id\":\"400\""));

        tap = push("{\"type\":\"NTCT\",\"id\":\"5\",\"alert\":\"Earned 10 points\"}");
        // This payload has no title, so the notification uses the app's fixed title instead.
        assertEquals("Enlite", shown.extras.getString(Notification.EXTRA_TITLE));
        opens(RewardCardActivity.class, tap);
        assertEquals("5", tap.getStringExtra("reward_card_id"));
        tap = push("{\"type\":\"NTSC\",\"id\":\"303\",\"alert\":\"Store credit added\",\"vendor_id\":\"101\",\"store_id\":\"303\"}");
        opens(RewardCardActivity.class, tap);
        assertEquals("303", tap.getStringExtra("store_id"));
        tap = push("{\"type\":\"NTGC\",\"id\":\"7\",\"alert\":\"Gift card loaded\",\"vendor_id\":\"100\",\"store_id\":\"300\"}");
        opens(RewardCardActivity.class, tap);
        assertEquals("RewardCardForStoreCustomer", tap.getStringExtra("ServiceCase"));
        tap = push("{\"type\":\"NTSCQ\",\"id\":\"700\",\"alert\":\"Add store credit?\",\"vendor_id\":\"101\",\"store_id\":\"303\"}");
        opens(StoreCreditDetailActivity.class, tap);
        assertEquals("700", tap.getStringExtra("question_id"));
        // An unknown type and a missing type both fall back to MainActivity.
        opens(MainActivity.class, push("{\"type\":\"NTXX\",\"alert\":\"News\"}"));
        opens(MainActivity.class, push("{\"alert\":\"News without a type\"}"));

        // Seven pushes were sent (NTP, NTCT, NTSC, NTGC, NTSCQ, NTXX and the untyped one), and
        // each raised the counter by one.
        assertEquals(7, state().getValidNotificationCounter());
        RecyclerView drawer = main.findViewById(R.id.activity_base_drawer_recyclerview);
        // Row 8 of the drawer shows the same count as text in its badge.
        assertEquals("7", ((TextView) row(drawer, 8).findViewById(R.id.recyclerview_drawer_notification_counter)).getText().toString());
    }

    @Test
    public void signedOutTheTapLeadsThroughLoginToThePromotion() {
        Intent tap = push("{\"type\":\"NTP\",\"id\":\"400\",\"alert\":\"Free pastry with any latte\"}");
        opens(PreLoginActivity.class, tap);
        // Pre-login is started with the tap intent itself, so the pushed promotion id travels in
        // its extras through the login.
        PreLoginActivity preLogin = start(PreLoginActivity.class, tap);
        ((EditText) preLogin.findViewById(R.id.activity_pre_login_email_edittext)).setText("ada@example.com");
        preLogin.findViewById(R.id.activity_pre_login_go_button).performClick();
        Intent[] next = new Intent[1];
        waitFor("the e-mail login", () -> (next[0] = startedBy(preLogin)) != null);
        EmailLoginActivity login = (EmailLoginActivity) follow(next[0]);
        ((EditText) login.findViewById(R.id.activity_email_login_password_edittext)).setText("secret1");
        login.findViewById(R.id.activity_email_login_login_button).performClick();
        // After login the next screen is the pushed promotion, which shows that the payload
        // survived both login screens.
        waitFor("the promotion", () -> (next[0] = startedBy(login)) != null);
        opens(BusinessPromotionDetailActivity.class, next[0]);
        assertTrue(new Gson().toJson(next[0].getSerializableExtra("GetPromotionRequest")).contains("\"promotion_id\":\"400\""));
    }
}
