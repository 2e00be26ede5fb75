/*
 * Hides the first-name and forgot-password fields and shows the password field on the phone-login
 * screen; unlike the logging variant, forgot-password stays hidden.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;

class LoginFieldsRule extends ContextWrapper {
    LoginFieldsRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle bundle){
        // The base context must be the Activity whose layout contains all three ids; otherwise the
        // cast or a null lookup throws.
        Activity activity = (Activity)getBaseContext();
        EditText firstNameEditText = (EditText)activity.findViewById(R.id.activity_phone_login_first_name_edittext);
        EditText passwordEditText = (EditText)activity.findViewById(R.id.activity_phone_login_password_edittext);
        TextView forgotText = (TextView)activity.findViewById(R.id.activity_phone_login_forgot_password_text);
        firstNameEditText.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.VISIBLE);
        forgotText.setVisibility(View.GONE);
    }
}
