package com.zaldalor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import loyaltystub.LoyaltyServer;

import static org.junit.Assert.fail;

/**
 * Base of the app's tests: the stub loyalty service runs on a free loopback port and both of
 * the app's clients are pointed at it through the rewards.base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected LoyaltyServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoyaltyServer(0, 60_000);
        server.start();
        System.setProperty("rewards.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("rewards.base_url");
        server.stop();
        // Each test is a fresh process, so the process-wide image loader must not keep the
        // previous test's cache directory.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Runs the main looper, letting network replies arrive, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Builds the activity that the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) {
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a list's row, scrolled to and laid out. */
    protected static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types an email address or phone number on the pre-login screen, taps Go and returns the screen it opens. */
    protected static Intent preLogin(String entry) {
        Activity screen = start(com.zaldalor.punchorello.staging.PreLoginActivity.class, new Intent());
        ((android.widget.TextView) screen.findViewById(com.zaldalor.enlite.R.id.activity_pre_login_email_edittext)).setText(entry);
        screen.findViewById(com.zaldalor.enlite.R.id.activity_pre_login_go_button).performClick();
        Intent[] next = new Intent[1];
        waitFor("the pre-login check of " + entry, () -> (next[0] = startedBy(screen)) != null);
        return next[0];
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        return ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent startedBy(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    protected static GlobalState state() {
        return GlobalState.instance;
    }

    /** Signs the seeded contact in through the stub service and stores it as the app does. */
    protected CustomerProfile2 signIn() {
        JsonObject reply = call("Login", "{\"user_id\":\"ada@example.com\",\"password\":\"secret1\"}");
        state().setValidUserInfo(reply.get("data").toString(), 1);
        return state().getUserInfo();
    }

    /** Opens the reward card screen for a ServiceCase extra (and one more extra) and waits for its program card. */
    protected static com.zaldalor.punchorello.staging.RewardCardActivity cardScreen(String serviceCase, String key, java.io.Serializable value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.zaldalor.punchorello.staging.RewardCardActivity.class);
        intent.putExtra("ServiceCase", serviceCase);
        intent.putExtra(key, value);
        com.zaldalor.punchorello.staging.RewardCardActivity card = start(com.zaldalor.punchorello.staging.RewardCardActivity.class, intent);
        waitFor("the program card", () -> card.findViewById(com.zaldalor.enlite.R.id.fragment_reward_card_only_reward_program_name) != null);
        return card;
    }

    /** A visit of the signed-in contact at a store, as the merchant's till reports it to the service. */
    protected JsonObject visit(String storeId) {
        return call("rewardFromMerchant", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\",\"store_id\":\"" + storeId + "\"}");
    }

    /** Puts the Google Maps app on the device, which the map pages look for before using the map. */
    protected static void installMapsApp() {
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
    }

    /** Posts a body straight to the stub service, as a step outside the app. */
    protected JsonObject call(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the drawer item with the given name, as a user opening that screen from the menu. */
    protected static void openDrawerItem(Activity activity, String name) {
        android.support.v7.widget.RecyclerView drawer = activity.findViewById(com.zaldalor.enlite.R.id.activity_base_drawer_recyclerview);
        for (int i = 1; i < drawer.getAdapter().getItemCount(); i++) {
            android.view.View item = row(drawer, i);
            if (name.contentEquals(((android.widget.TextView) item.findViewById(com.zaldalor.enlite.R.id.recyclerview_drawer_menu_name)).getText())) {
                item.performClick();
                return;
            }
        }
        fail("no drawer item " + name);
    }

    /** Opens the named reward program from home's card list and taps the named tab of the card screen. */
    protected static android.support.v4.app.Fragment cardTab(String program, String title) {
        Activity home = start(com.zaldalor.punchorello.staging.MainActivity.class, new Intent());
        android.support.v7.widget.RecyclerView[] cards = new android.support.v7.widget.RecyclerView[1];
        waitFor("the cards", () -> (cards[0] = home.findViewById(com.zaldalor.enlite.R.id.fragment_reward_recyclerview)) != null
                && cards[0].getAdapter() != null && cards[0].getAdapter().getItemCount() > 1);
        Intent opened = null;
        for (int i = 0; opened == null; i++) {
            android.view.View item = row(cards[0], i);
            if (program.contentEquals(((android.widget.TextView) item.findViewById(com.zaldalor.enlite.R.id.recyclerview_reward_reward_program_name)).getText())) {
                item.findViewById(com.zaldalor.enlite.R.id.recyclerview_reward_foreground_view).performClick();
                opened = startedBy(home);
            }
        }
        Activity card = follow(opened);
        android.support.v4.view.ViewPager pager = card.findViewById(com.zaldalor.enlite.R.id.activity_reward_card_view_pager);
        waitFor("the tabs", () -> pager.getAdapter() != null);
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) card.findViewById(com.zaldalor.enlite.R.id.activity_reward_card_sliding_tabs)).getChildAt(0);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                strip.getChildAt(i).performClick();
                waitFor("the " + title + " tab", () -> true);
                return ((com.zaldalor.adapters.FragmentTabAdapter) pager.getAdapter()).getItem(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
