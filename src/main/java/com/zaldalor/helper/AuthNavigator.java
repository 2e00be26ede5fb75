/*
 * Starts the login, registration and password screens, each time passing the same registration
 * request under the "ticket" extra. Context and ticket are fixed at construction, so one navigator
 * serves one flow. The two login paths also copy a "promotion_id" string from the calling
 * Activity's own launch intent.
 */
package com.zaldalor.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.ForgotPasswordActivity;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.PhoneLoginActivity;
import com.zaldalor.punchorello.staging.Register.RegisterUserActivityV3;
import com.zaldalor.punchorello.staging.SetupPassword.SetupPasswordActivity;

public class AuthNavigator {

    /**
     * Must be an Activity for openPhoneLogin and openEmailLogin, which cast it to read its intent.
     */
    Context context;
    private RegistrationRequest ticket;

    public AuthNavigator(Context context, RegistrationRequest ticket) {
        this.context = context;
        this.ticket = ticket;
    }

    public void openPhoneLogin() {
        // The context is the Activity whose intent may carry a pushed promotion_id to pass on.
        context.startActivity(new Intent(context, PhoneLoginActivity.class).putExtra("ticket", ticket).putExtra("promotion_id", ((Activity) context).getIntent().getStringExtra("promotion_id")));
    }

    /**
     * Same extras as openPhoneLogin; a missing promotion_id is passed on as null.
     */
    public void openEmailLogin() {
        context.startActivity(new Intent(context, EmailLoginActivity.class).putExtra("ticket", ticket).putExtra("promotion_id", ((Activity) context).getIntent().getStringExtra("promotion_id")));
    }

    /**
     * This method and the two below only add the ticket and never cast the context.
     */
    public void openRegistration() {
        context.startActivity(new Intent(context, RegisterUserActivityV3.class).putExtra("ticket", ticket));
    }

    public void openSetupPassword() {
        context.startActivity(new Intent(context, SetupPasswordActivity.class).putExtra("ticket", ticket));
    }

    public void openForgotPassword() {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class).putExtra("ticket", ticket));
    }

}
