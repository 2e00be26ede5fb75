/*
 * Drives the forgot-password flow from the email sign-in screen. The address in the ticket extra
 * must reach the reset form, and a successful reset swaps the form for a success layout that
 * repeats the address. A retry with an unknown address must show the server's toast while the
 * success layout stays hidden. The reset screen is reached by following the intent the sign-in
 * screen started, not by starting it directly.
 */
package com.zaldalor.punchorello.staging.ForgotPassword;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Forgot password: opened from the sign-in screen with the address filled in; the reset shows the success layout. */
public class ForgotPasswordActivityTest extends AppTest {

    @Test
    public void resetFromSignInShowsTheSuccessLayout() {
        // Email and user id carry the same address, and that address is expected to arrive
        // prefilled in the reset form.
        RegistrationRequest ticket = new RegistrationRequest().setEmail("ada@example.com").setUser_id("ada@example.com");
        EmailLoginActivity login = start(EmailLoginActivity.class, new Intent().putExtra("ticket", ticket));
        login.findViewById(R.id.activity_email_login_forgot_password_text).performClick();
        ForgotPasswordActivity screen = (ForgotPasswordActivity) follow(startedBy(login));
        EditText field = screen.findViewById(R.id.activity_forgot_password_email_edittext);
        assertEquals("ada@example.com", field.getText().toString());

        screen.findViewById(R.id.activity_forgot_password_reset_password_button).performClick();
        View success = screen.findViewById(R.id.activity_forgot_password_successful_response_layout);
        waitFor("the success layout", () -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.activity_forgot_password_layout).getVisibility());
        assertEquals("ada@example.com", ((TextView) screen.findViewById(R.id.activity_forgot_password_email_text)).getText().toString());

        // Return goes back to the form; the same field object is reused, so its new text is what
        // the second reset sends.
        screen.findViewById(R.id.activity_forgot_password_return_to_reset_password_button).performClick();
        field.setText("nobody@example.com");
        screen.findViewById(R.id.activity_forgot_password_reset_password_button).performClick();
        waitFor("the server's message", () -> "No account found for these details".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, success.getVisibility());
    }
}
