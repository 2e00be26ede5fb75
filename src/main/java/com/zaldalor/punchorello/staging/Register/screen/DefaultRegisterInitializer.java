/*
 * Prepares the register screen for the default variant. It hides the agreement checkbox and text,
 * then prefills fields from the RegistrationRequest stored under the "ticket" intent extra. Each
 * prefill method rereads that extra rather than keeping it. The context must be the Activity
 * showing the register layout, because the constructor casts it and looks up views at once.
 */
package com.zaldalor.punchorello.staging.Register.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.RegistrationRequest;

class DefaultRegisterInitializer extends ContextWrapper{

    private Activity activity;
    private EditText firstNameEditText;
    private EditText emailEditText;
    private EditText mobileEditText;

    DefaultRegisterInitializer(Context base) {
        super(base);
        // Any base context that is not an Activity throws ClassCastException here.
        activity = (Activity) getBaseContext();
        emailEditText = activity.findViewById(R.id.activity_register_user_email_edittext);
        mobileEditText = activity.findViewById(R.id.activity_register_user_mobile_no);
        firstNameEditText = activity.findViewById(R.id.activity_register_user_first_name);
    }

    public void applyInitialRule(Bundle savedInstanceState) {
        TextView textView = activity.findViewById(R.id.activity_register_user_agreement);
        CheckBox checkBox = activity.findViewById(R.id.activity_register_user_agreement_checkbox);
        checkBox.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        // Contact prefill always runs first. Type 2 runs it a second time, while any other type
        // then runs email prefill on top. In that case the phone number and first name set by
        // contact prefill stay in place, and the email text and focus settings are replaced.
        prefillContactFields();

        RegistrationRequest payload = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");

        // Registration type 2 prefills the phone number, any other type the email
        if (payload.getRegistration_type() == 2){
            prefillContactFields();
        }else {
            prefillEmailFields();
        }
    }

    /**
     * Makes email optional and editable and locks the phone field to the ticket's number. First
     * name is locked when the ticket carries one and editable when it is null.
     */
    private void prefillContactFields() {
        RegistrationRequest payload = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        emailEditText.setHint(R.string.activity_register_user_email_address_optional_hint_text);
        emailEditText.setFocusableInTouchMode(true);
        mobileEditText.setFocusableInTouchMode(false);
        mobileEditText.setText(payload.getPhone_no());
        if (payload.getFirst_name() != null) {
            firstNameEditText.setFocusableInTouchMode(false);
            firstNameEditText.setText(payload.getFirst_name());
        }else {
            firstNameEditText.setFocusableInTouchMode(true);
        }

    }

    private void prefillEmailFields() {
        RegistrationRequest payload = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        emailEditText.setText(payload.getEmail());
        // setFocusable(false) also turns off focus in touch mode, so the email prefilled from the
        // ticket cannot be edited.
        emailEditText.setFocusable(false);
        mobileEditText.setHint(R.string.activity_register_user_phone_no_optional_hint_text);
        mobileEditText.setFocusableInTouchMode(true);
        // setFocusable(true) does not turn touch-mode focus back on, so a first name locked by the
        // earlier contact prefill stays locked.
        firstNameEditText.setFocusable(true);

    }

}
