/*
 * Sets up the phone-login screen to show the password and forgot-password fields and hide the
 * first-name field, writing a log entry first.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;

public class LoggingLoginFieldsRule extends ContextWrapper {
    public LoggingLoginFieldsRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle bundle){
        // The wrapped context must be the Activity holding these views; any other context fails
        // the cast, and a missing view id yields null, which throws at setVisibility.
        Activity activity = (Activity)getBaseContext();
        EditText firstNameEditText = (EditText)activity.findViewById(R.id.activity_phone_login_first_name_edittext);
        EditText passwordEditText = (EditText)activity.findViewById(R.id.activity_phone_login_password_edittext);
        TextView forgotText = (TextView)activity.findViewById(R.id.activity_phone_login_forgot_password_text);
        Log.e("errorfirstName", "error");
        firstNameEditText.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.VISIBLE);
        forgotText.setVisibility(View.VISIBLE);
    }
}
