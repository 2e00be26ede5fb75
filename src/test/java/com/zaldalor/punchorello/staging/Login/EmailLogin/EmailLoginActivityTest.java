/*
 * Drives email sign-in end to end: entering an address on the pre-login screen leads to
 * EmailLoginActivity, the password is typed and the login button clicked. The test then checks one
 * of two outcomes: the stored session and the start of MainActivity, or the server's refusal.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin;

import android.content.Intent;
import android.widget.EditText;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Email sign-in: the pre-login check of the address opens this screen, the password signs in. */
public class EmailLoginActivityTest extends AppTest {

    /**
     * Fills only the password field and clicks login; the email field is left as the pre-login
     * step filled it.
     */
    private void logIn(EmailLoginActivity screen, String password) {
        ((EditText) screen.findViewById(R.id.activity_email_login_password_edittext)).setText(password);
        screen.findViewById(R.id.activity_email_login_login_button).performClick();
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensHome() {
        EmailLoginActivity screen = (EmailLoginActivity) follow(preLogin("ada@example.com"));
        assertEquals("ada@example.com", ((EditText) screen.findViewById(R.id.activity_email_login_email_edittext)).getText().toString());
        logIn(screen, "secret1");
        // A one-element array lets the lambda below keep the started intent, since a lambda can
        // only capture effectively final locals.
        Intent[] home = new Intent[1];
        waitFor("home", () -> (home[0] = startedBy(screen)) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("900", state().getUserInfo().getContact_id());
        assertTrue(state().getUserInfo().getAuth_key().length() > 0);
        // The stored session is expected to carry the push settings and module list from the login
        // reply, not only the user's identity.
        assertTrue(state().getUserPushNotificationSettings().contains("promotion"));
        assertEquals("MACMTR", state().getModuleSetting().get(0).getCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        EmailLoginActivity screen = (EmailLoginActivity) follow(preLogin("ada@example.com"));
        logIn(screen, "secret2");
        waitFor("the server's answer", () -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the test expects no next screen and no user info kept.
        assertNull(startedBy(screen));
        assertNull(state().getValidUserInfo());
    }
}
