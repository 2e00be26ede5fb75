/*
 * Covers registration. Pre-login with an unknown email leads to the registration screen, where a
 * country, birthday, password and names are entered, and sign-up lands on MainActivity. After the
 * session is cleared, signing in with the same email and password must return the same contact
 * with the stored details. A second test checks validation messages from the screen and from the
 * two validator classes. A third clicks each link span built by TermsLinkBuilder and checks the
 * URL loaded in the dialog's web view.
 */
package com.zaldalor.punchorello.staging.Register;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.config.TermsLinkBuilder;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;
import com.zaldalor.punchorello.staging.Register.validation.SignupValidator;
import com.zaldalor.punchorello.staging.Register.validation.StrictSignupValidator;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign-up: an unknown address opens registration; the new contact is signed in and can sign in
 * again. Also the sign-up rules of each flavour and the agreement links.
 */
public class RegisterUserActivityV3Test extends AppTest {

    /**
     * Sets a field's text directly, without simulating key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newContactSignsUpAndCanSignInAgain() {
        // An unregistered email makes pre-login start the registration screen, which follow then
        // opens.
        RegisterUserActivityV3 screen = (RegisterUserActivityV3) follow(preLogin("grace@example.com"));
        EditText code = screen.findViewById(R.id.activity_register_user_phone_code_edittext);
        // The default country arrives asynchronously, so the field stays empty until it lands.
        waitFor("the default country", () -> code.getText().length() > 0);
        assertEquals("United States +1", code.getText().toString());
        code.performClick();
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phone_format_phone_code_recyclerview);
        // The dialog's list is expected to hold three countries; the one at index 1 is Canada.
        waitFor("the country list", () -> countries.getChildCount() == 3);
        countries.getChildAt(1).performClick();
        assertEquals("Canada +1", code.getText().toString());

        screen.findViewById(R.id.activity_register_user_birthday_edittext).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field shows 3/5/1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView birthday = screen.findViewById(R.id.activity_register_user_birthday_edittext);
        waitFor("the birthday", () -> "3/5/1990".equals(birthday.getText().toString()));

        type(screen, R.id.activity_register_user_type_password, "hopper9");
        type(screen, R.id.activity_register_user_retype_password, "hopper9");
        type(screen, R.id.activity_register_user_first_name, "Grace");
        type(screen, R.id.activity_register_user_last_name, "Hopper");
        screen.findViewById(R.id.activity_register_user_sign_up_button).performClick();
        Intent[] home = new Intent[1];
        // The one-slot array lets the lambda keep the started intent for the assertion below.
        waitFor("home", () -> (home[0] = startedBy(screen)) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        // Kept to prove that the later sign-in returns this same contact.
        String registeredId = state().getUserInfo().getContact_id();

        // Drops the signed-in user, so the second pre-login starts with no session.
        state().setValidUserInfo(null, 2);
        // Now that the email is registered, pre-login opens email sign-in instead of registration.
        EmailLoginActivity login = (EmailLoginActivity) follow(preLogin("grace@example.com"));
        type(login, R.id.activity_email_login_password_edittext, "hopper9");
        login.findViewById(R.id.activity_email_login_login_button).performClick();
        waitFor("home after sign-in", () -> startedBy(login) != null);
        CustomerProfile2 profile = state().getUserInfo();
        assertEquals(registeredId, profile.getContact_id());
        // CAN and Canada come from the country picked above, not from the default.
        assertEquals("Grace Hopper grace@example.com CAN Canada", profile.getFirst_name() + " " + profile.getLast_name()
                + " " + profile.getEmail() + " " + profile.getCountry() + " " + profile.getCountry_name());
        // The stub stores the birthday as /Date(ms)/. 636595200000 ms is exactly 7368 days of
        // 86400000 ms since the epoch, which is midnight UTC of the picked day.
        assertEquals("/Date(636595200000)/", call("userContact", "{\"auth_key\":\"" + profile.getAuth_key() + "\"}")
                .getAsJsonObject("data").get("dob").getAsString());
    }

    @Test
    public void signUpRulesStopTheFormWithTheirMessage() {
        // Started directly with a registration ticket, so no pre-login is needed.
        RegisterUserActivityV3 screen = start(RegisterUserActivityV3.class, new Intent().putExtra("ticket",
                new RegistrationRequest().setEmail("grace@example.com").setRegistration_type(1)));
        EditText code = screen.findViewById(R.id.activity_register_user_phone_code_edittext);
        waitFor("the default country", () -> code.getText().length() > 0);
        // Each row holds the password, the retype, the first name, the last name and the expected
        // dialog message. Each case breaks one rule: mismatched passwords, a digit in the first
        // name, or a double space in the last name.
        String[][] cases = {{"hopper9", "hopper8", "Grace", "Hopper", "Password and retyped password mis-match"},
                {"hopper9", "hopper9", "Gr4ce", "Hopper", "First Name must be alphabets only"},
                {"hopper9", "hopper9", "Grace", "Hop  per", "Multiple blank spaces are not allowed in Last Name"}};
        for (String[] c : cases) {
            type(screen, R.id.activity_register_user_type_password, c[0]);
            type(screen, R.id.activity_register_user_retype_password, c[1]);
            type(screen, R.id.activity_register_user_first_name, c[2]);
            type(screen, R.id.activity_register_user_last_name, c[3]);
            screen.findViewById(R.id.activity_register_user_sign_up_button).performClick();
            assertEquals(c[4], dialogMessage());
        }
        // No case got past validation, so no screen was started.
        assertNull(startedBy(screen));

        // The flavours with agreements: the strict rule needs both names, the other takes them as optional.
        RegisterContactRequest noNames = new RegisterContactRequest("USA", null, null, null, "grace@example.com", "", "", "",
                "hopper9", "4155550199", true);
        // The last argument is whether the terms were accepted; even with it true, the strict
        // validator rejects the missing first name.
        assertFalse(new StrictSignupValidator(screen).requestValidation(1, noNames, "hopper9", true));
        assertEquals("First name is required", dialogMessage());
        // Without acceptance, the non-strict validator's complaint is the terms.
        assertFalse(new SignupValidator(screen).requestValidation(1, noNames, "hopper9", false));
        assertEquals("Please accept our Terms and Conditions", dialogMessage());
        // With acceptance, it passes although both names are empty.
        assertTrue(new SignupValidator(screen).requestValidation(1, noNames, "hopper9", true));
    }

    @Test
    public void agreementLinksOpenTheTermsAndPrivacyPages() {
        RegisterUserActivityV3 screen = start(RegisterUserActivityV3.class, new Intent().putExtra("ticket",
                new RegistrationRequest().setEmail("grace@example.com").setRegistration_type(1)));
        // Builds the agreement text whose clickable spans the loop below reads and clicks.
        SpannableString text = new TermsLinkBuilder().clickableSpannableText(screen, R.string.activity_register_user_agreement_text,
                "Demo Perks", "Demo Perks", R.color.gold);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Pairs of link text and the URL ending its dialog must load: index 2i is the label and
        // 2i+1 the suffix.
        String[] expected = {"Terms and Conditions", "Terms?forApp=1", "Global Privacy Statement", "Privacy?forApp=1"};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[2 * i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The span is clicked with a null view, and it must open a dialog whose web view the
            // next line reads.
            links[i].onClick(null);
            WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_license_webview);
            assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith(expected[2 * i + 1]));
        }
    }
}
