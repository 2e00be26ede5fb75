package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.content.Intent;

import com.zaldalor.app.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The start: the launcher screen routes to the pre-login screen, or home for a stored user, and
 * that screen comes up against the stub service. Prints the screen reached, so
 * `mvn test -Dtest=SplashActivityTest` doubles as the start command.
 */
public class SplashActivityTest extends AppTest {

    private Activity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent[] next = new Intent[1];
        waitFor("the splash to route", () -> (next[0] = startedBy(splash)) != null);
        Activity reached = start(classOf(next[0]), next[0]);
        System.out.println("SplashActivity reached " + reached.getClass().getSimpleName());
        assertFalse(reached.isFinishing());
        return reached;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withNoStoredUserOpensPreLogin() {
        assertEquals(PreLoginActivity.class, launch().getClass());
    }

    @Test
    public void leavingDuringTheDelayOpensNothing() throws Exception {
        SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().pause().get();
        Thread.sleep(4000);
        assertNull(startedBy(splash));
    }

    @Test
    public void withStoredUserOpensHome() {
        signIn();
        assertEquals(MainActivity.class, launch().getClass());
    }
}
