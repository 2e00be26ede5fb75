/*
 * Prepares the register screen for the promotion-email variant. It shows agreement text with
 * tappable links and, beside it, a promotion-email label taken from the merchant settings in
 * GlobalState. The phone field is locked to the ticket's number, email is editable with a
 * non-optional hint, and the first and last name hints mark those fields optional. The constructor
 * only finds views and sets a provisional phone number; applyInitialRule then does the rest.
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

import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.config.TermsLinkBuilder;

class PromotionEmailRegisterInitializer extends ContextWrapper{

    private Activity activity;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText mobileEditText;

    PromotionEmailRegisterInitializer(Context base) {
        super(base);
        // Requires an Activity whose register layout is already inflated, or findViewById finds
        // nothing.
        activity = (Activity) getBaseContext();
            emailEditText = activity.findViewById(R.id.activity_register_user_email_edittext);
            mobileEditText = activity.findViewById(R.id.activity_register_user_mobile_no);
            // This "phone no" string extra is shown only until applyInitialRule replaces it with
            // the ticket's phone number, and the factory always calls applyInitialRule right after
            // construction.
            mobileEditText.setText(activity.getIntent().getStringExtra("phone no"));
            firstNameEditText = activity.findViewById(R.id.activity_register_user_first_name);
            lastNameEditText = activity.findViewById(R.id.activity_register_user_last_name);


    }

    public void applyInitialRule(Bundle savedInstanceState) {
        // Needs the merchant settings to be loaded in GlobalState before this runs, since the
        // label is read from them directly.
        String promotionalEmailLabel = GlobalState.instance.getMerchantSetting().getPromotion_email_label();
        SpannableString ss2 = new TermsLinkBuilder()
            .clickableSpannableText(activity, R.string.activity_register_user_agreement_text,"Example Loyalty Club","Example Eatery", R.color.freshslice_green);

        TextView textViewAgreement = activity.findViewById(R.id.activity_register_user_agreement);
        textViewAgreement.setText(ss2);
        // Clickable spans in the agreement text respond to taps only with LinkMovementMethod set
        // on the TextView.
        textViewAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textViewAgreementTwo = activity.findViewById(R.id.activity_register_user_agreement2);
        textViewAgreementTwo.setText(promotionalEmailLabel);
        RegistrationRequest payload = (RegistrationRequest) activity.getIntent().getSerializableExtra("ticket");
        mobileEditText.setText(payload.getPhone_no());
        // Locks the phone field so it keeps the ticket's number.
        mobileEditText.setFocusableInTouchMode(false);
        emailEditText.setFocusableInTouchMode(true);
        emailEditText.setHint(R.string.activity_register_user_email_address_hint_text);
        firstNameEditText.setHint(R.string.activity_register_user_first_name_optional_hint_text);
        lastNameEditText.setHint(R.string.activity_register_user_last_name_optional_hint_text);
    }

}
