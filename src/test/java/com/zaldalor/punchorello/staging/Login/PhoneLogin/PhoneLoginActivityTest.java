/*
 * Tests phone sign-in. openFor reaches PhoneLoginActivity through the pre-login check and waits
 * for the country field to fill; each test then types into the form and clicks Next. One test
 * signs in and checks home and the stored email. The other checks the form's dialog, the server's
 * refusal of an unknown number and the PasswordValidator rules called directly.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin;

import android.content.Intent;
import android.widget.EditText;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.validator.PasswordValidator;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone sign-in: the pre-login check of the number opens this screen; Next checks it again and signs in. */
public class PhoneLoginActivityTest extends AppTest {

    private PhoneLoginActivity openFor(String phone) {
        PhoneLoginActivity screen = (PhoneLoginActivity) follow(preLogin(phone));
        EditText country = screen.findViewById(R.id.activity_phone_login_country_code_edittext);
        // The country field fills only after the countries arrive, so the test waits for non-empty
        // text before asserting the United States entry.
        waitFor("the countries", () -> country.getText().length() > 0);
        assertEquals("United States +1", country.getText().toString());
        return screen;
    }

    private static void type(PhoneLoginActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void knownNumberAndPasswordOpenHome() {
        PhoneLoginActivity screen = openFor("4155550111");
        type(screen, R.id.activity_phone_login_password_edittext, "secret1");
        screen.findViewById(R.id.activity_phone_login_next_button).performClick();
        Intent[] home = new Intent[1];
        waitFor("home", () -> (home[0] = startedBy(screen)) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("ada@example.com", state().getUserInfo().getEmail());
    }

    @Test
    public void badEntriesAreStoppedWithAMessage() {
        PhoneLoginActivity screen = openFor("4155550111");
        // An empty phone number is expected to show the Incomplete Form dialog right after the
        // click, with no waiting.
        type(screen, R.id.activity_phone_login_phone_no_edittext, "");
        screen.findViewById(R.id.activity_phone_login_next_button).performClick();
        assertEquals("Incomplete Form", dialogMessage());

        // A well-formed number the server does not know gets the server's toast and no next
        // screen.
        type(screen, R.id.activity_phone_login_phone_no_edittext, "4155550199");
        screen.findViewById(R.id.activity_phone_login_next_button).performClick();
        waitFor("the server's message", () -> "This phone number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedBy(screen));

        // The password rules of the flavour that logs in by phone and password alone.
        PasswordValidator passwords = new PasswordValidator(screen);
        // The rules apply in order. "abc12" has 5 characters and fails on length. "abc 123" has 7
        // and fails on the space. "abc12!" has 6 and no space, so only the non-alphanumeric
        // character fails it.
        String[][] cases = {{"", "Password is missing"}, {"abc12", "Password must be at least 6 Characters"},
                {"abc 123", "Password cannot have blank space"}, {"abc12!", "Password must be alphanumeric"}};
        for (String[] c : cases) {
            assertFalse(passwords.requestValidation(new EmailLoginRequest(c[0], "ada@example.com")));
            assertEquals(c[1], dialogMessage());
        }
        // Six letters and digits with no space pass every rule.
        assertTrue(passwords.requestValidation(new EmailLoginRequest("abc123", "ada@example.com")));
    }
}
