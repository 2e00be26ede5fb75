/*
 * Prepares the register screen for the required-fields variant. It shows agreement text with
 * tappable links and prefills either email or phone from the "ticket" RegistrationRequest, based
 * on registration type. The phone and both name hints mark those fields required, while email
 * stays editable. The constructor first fills the phone number from the "phone no" string extra,
 * and applyInitialRule may later replace it.
 */
package com.zaldalor.punchorello.staging.Register.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.config.TermsLinkBuilder;

class RequiredFieldsRegisterInitializer extends ContextWrapper {
    final Activity activity;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText mobileEditText;

    RequiredFieldsRegisterInitializer(Context base) {
        super(base);
        // Any base context that is not an Activity throws ClassCastException.
        activity = (Activity) getBaseContext();
            emailEditText = activity.findViewById(R.id.activity_register_user_email_edittext);
            mobileEditText = activity.findViewById(R.id.activity_register_user_mobile_no);
            // This phone number survives only for registration type 1. For example, type 1 fills
            // email from the ticket and keeps this value, while type 2 replaces it with the
            // ticket's phone number.
            mobileEditText.setText(activity.getIntent().getStringExtra("phone no"));
            firstNameEditText = activity.findViewById(R.id.activity_register_user_first_name);
            lastNameEditText = activity.findViewById(R.id.activity_register_user_last_name);

    }

    public void applyInitialRule(Bundle savedInstanceState) {
        SpannableString ss2 = new TermsLinkBuilder()
            .clickableSpannableText(activity, R.string.activity_register_user_agreement_text,"Demo Perks","Demo Perks", R.color.gold);

        TextView textView = activity.findViewById(R.id.activity_register_user_agreement);
        textView.setText(ss2);
        // Clickable spans in the agreement text respond to taps only with LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        RegistrationRequest payload = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");

        // Registration type 1 prefills the email, any other type the phone number
        if (payload.getRegistration_type() == 1){
            emailEditText.setText(payload.getEmail());
        }else {
            mobileEditText.setText(payload.getPhone_no());
        }

        // Email is made editable in both branches, even when prefilled; the phone field's focus is
        // left as the layout defines it.
        emailEditText.setFocusableInTouchMode(true);
        emailEditText.setHint(R.string.activity_register_user_email_address_hint_text);
        mobileEditText.setHint(R.string.activity_register_user_phone_no_required_hint_text);
        firstNameEditText.setHint(R.string.activity_register_user_first_name_required_hint_text);
        lastNameEditText.setHint(R.string.activity_register_user_last_name_required_hint_text);
    }

}
