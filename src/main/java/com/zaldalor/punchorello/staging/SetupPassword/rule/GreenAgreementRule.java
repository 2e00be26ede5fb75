/*
 * Fills the setup-password agreement text with clickable terms and privacy links that open a
 * LicenseDialog and are drawn underlined in green, then fills a second TextView with the
 * promotion-email label from the merchant settings in GlobalState. The base context must be the
 * Activity that contains both views, since it is cast and searched directly.
 */
package com.zaldalor.punchorello.staging.SetupPassword.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.dialog.LicenseDialog;
import com.zaldalor.enlite.R;

public class GreenAgreementRule extends ContextWrapper{

    public GreenAgreementRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState) {

        Activity activity = (Activity) getBaseContext();
        TextView agreement = (TextView) activity.findViewById(R.id.activity_setup_password_agreement);
        // This second view must exist in the layout, because the last step sets its text without a
        // check.
        TextView agreement2 = (TextView) activity.findViewById(R.id.activity_setup_password_agreement2);


        String msgFromServer = "Acme Loyalty";

        // Two different names go into the format string here; whatever they are, the result must
        // still contain Terms, Conditions, Global and Statement for the offsets below to be valid.
        String termsConditions = getResources().getString(
                R.string.activity_register_user_agreement_text, msgFromServer, "Acme Eatery");

        SpannableString ss = new SpannableString(termsConditions);

        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dialog receives this wrapper around the Activity rather than the clicked
                // widget.
                LicenseDialog licenseDialog = new LicenseDialog(GreenAgreementRule.this);
                licenseDialog.load("https://loyalty.example/Home/Terms?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Green replaces the default link colour while the underline is kept.
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }
        };

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(GreenAgreementRule.this);
                licenseDialog.load("https://loyalty.example/Home/Privacy?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.freshslice_green));
            }
        };

        // each link spans from its first word through the end of its last word
        ss.setSpan(click1, ss.toString().indexOf("Terms"), ss.toString().lastIndexOf("Conditions") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Conditions has ten letters and Statement nine, so adding those lengths to lastIndexOf
        // gives the exclusive end; Conditions found at 40 ends the first span at 50.
        ss.setSpan(click2, ss.toString().indexOf("Global"), ss.toString().lastIndexOf("Statement") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(ss);
        // Needed for the spans to receive clicks.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // GlobalState.instance is read at call time, so the merchant settings must already be
        // loaded when this rule runs.
        agreement2.setText(GlobalState.instance.getMerchantSetting().getPromotion_email_label());
    }
}
