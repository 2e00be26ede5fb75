/*
 * Covers the password setup screen along two routes. In the first, a pre-login with a known number
 * that has no password is followed into this screen. The test fills both password fields, signs
 * up, and checks that home opens, the stored contact is 901, and the service accepts a login with
 * the new password. In the second, the screen is started directly with a RegistrationRequest in
 * the "ticket" extra. That test drives the length, character and match rules through the dialog
 * each failure raises, then calls the agreement validator and the gold rule directly.
 */
package com.zaldalor.punchorello.staging.SetupPassword;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.rule.GoldAgreementRule;
import com.zaldalor.punchorello.staging.SetupPassword.validation.PasswordAgreementValidator;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Set password: a known number without a password opens this screen; the new password signs in
 * and holds. Also the password rules and, for the flavours that show them, the agreements.
 */
public class SetupPasswordActivityTest extends AppTest {

    @Test
    public void numberWithoutPasswordSetsOneAndOpensHome() {
        SetupPasswordActivity screen = (SetupPasswordActivity) follow(preLogin("2065550123"));
        EditText phone = screen.findViewById(R.id.activity_setup_password_email_edittext);
        // The field is read only after a leading plus appears, which is when the country code has
        // been added to the number.
        waitFor("the country code", () -> phone.getText().toString().startsWith("+"));
        assertEquals("+1 2065550123", phone.getText().toString());
        assertEquals("Sam", ((EditText) screen.findViewById(R.id.activity_setup_password_first_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.activity_setup_password_type_password)).setText("rivera7");
        ((EditText) screen.findViewById(R.id.activity_setup_password_retype_password)).setText("rivera7");
        // This route submits with the sign-up button; the rules test submits with the send icon.
        screen.findViewById(R.id.activity_setup_password_sign_up_button).performClick();
        Intent[] home = new Intent[1];
        waitFor("home", () -> (home[0] = startedBy(screen)) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("901", state().getUserInfo().getContact_id());
        // A service login with the new password returns OK, so the password was stored and not
        // only accepted by the screen.
        assertEquals("OK", call("Login", "{\"user_id\":\"2065550123\",\"password\":\"rivera7\"}").get("status").getAsString());
    }

    @Test
    public void passwordRulesAndAgreementsStopTheForm() {
        SetupPasswordActivity screen = start(SetupPasswordActivity.class, new Intent().putExtra("ticket",
                new RegistrationRequest().setEmail("ada@example.com").setUser_id("ada@example.com").setRegistration_type(1)));
        // Each row holds the password, the retype and the expected message: five characters fail
        // the length rule, a symbol fails the letters-and-numbers rule, and a different retype
        // fails the match.
        String[][] cases = {{"abc12", "abc12", "Password must be at least 6 characters"},
                {"abc12!", "abc12!", "Password must contain only letters and numbers"}, {"abc123", "abc124", "Passwords do not match"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.activity_setup_password_type_password)).setText(c[0]);
            ((EditText) screen.findViewById(R.id.activity_setup_password_retype_password)).setText(c[1]);
            screen.findViewById(R.id.activity_setup_password_send_icon).performClick();
            // The same screen is reused for every row, so each click has to raise a new dialog
            // carrying that row's message.
            assertEquals(c[2], dialogMessage());
        }
        // None of the three cases passed validation, so nothing was started.
        assertNull(startedBy(screen));

        // The flavours with agreements: the box must be ticked, and its text links to the terms and privacy pages.
        PasswordAgreementValidator agreement = new PasswordAgreementValidator(screen);
        // The last argument says whether the box is ticked: false fails and shows the terms
        // message, while true passes the same request.
        assertFalse(agreement.validate(new SetupPasswordRequest("abc123", null, "ada@example.com", true), "abc123", false));
        assertEquals("Please accept the terms and conditions to continue", dialogMessage());
        assertTrue(agreement.validate(new SetupPasswordRequest("abc123", null, "ada@example.com", true), "abc123", true));
        // applyInitialRule builds the agreement text with its clickable spans; here it is given
        // null.
        new GoldAgreementRule(screen).applyInitialRule(null);
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.activity_setup_password_agreement)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second clickable span covers the privacy statement text.
        assertEquals("Global Privacy Statement", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the span opens a dialog whose WebView loads the privacy page.
        links[1].onClick(null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_license_webview);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("Privacy?forApp=1"));
    }
}
