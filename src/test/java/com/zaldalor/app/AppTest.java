package com.zaldalor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
}
