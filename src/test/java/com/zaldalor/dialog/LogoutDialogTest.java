/*
 * Checks the logout path end to end. After signIn, the home screen's Log Out drawer entry raises a
 * confirmation dialog. Accepting it must finish home, send a broadcast whose action is
 * PreLoginActivity, start the pre-login screen with FLAG_ACTIVITY_CLEAR_TASK, and wipe the stored
 * user info and push settings.
 */
package com.zaldalor.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.zaldalor.app.AppTest;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out: the drawer's Log Out entry asks, then clears the session, closes home and opens the pre-login screen. */
public class LogoutDialogTest extends AppTest {

    @Test
    public void logOutFromTheDrawerEndsTheSession() {
        signIn();
        MainActivity home = start(MainActivity.class, new Intent());
        openDrawerItem(home, "Log Out");

        // The confirmation is taken as the most recent dialog, so openDrawerItem must have raised
        // it before this lookup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("home to close", home::isFinishing);
        assertEquals("PreLoginActivity", Shadows.shadowOf(home).getBroadcastIntents().get(0).getAction());
        Intent next = startedBy(home);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        // The check masks a single bit, since the intent may carry other flags besides CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(state().getValidUserInfo());
        assertEquals("", state().getUserPushNotificationSettings());
    }
}
