/*
 * Fills the setup-password agreement text with two clickable links, one for terms and one for
 * privacy, each opening a LicenseDialog that loads a page and drawn underlined in gold. The base
 * context must be the Activity whose layout holds the agreement TextView, since it is cast and
 * searched directly.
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

import com.zaldalor.dialog.LicenseDialog;
import com.zaldalor.enlite.R;

public class GoldAgreementRule extends ContextWrapper{

    public GoldAgreementRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState) {

        Activity activity = (Activity) getBaseContext();
        TextView agreement = (TextView) activity.findViewById(R.id.activity_setup_password_agreement);


        // The string resource takes two format arguments, here the same name twice; the result
        // must contain Terms, Conditions, Global and Statement, or the span offsets below go
        // negative and setSpan throws.
        String termsConditions = getResources().getString(
                R.string.activity_register_user_agreement_text, "Example Club", "Example Club");

        SpannableString ss = new SpannableString(termsConditions);

        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // GoldAgreementRule.this is passed, not the clicked widget, so the dialog gets
                // this wrapper around the Activity.
                LicenseDialog licenseDialog = new LicenseDialog(GoldAgreementRule.this);
                licenseDialog.load("https://loyalty.example/Home/Terms?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Overriding updateDrawState keeps the link underlined but swaps the default link
                // colour for gold.
                ds.setColor(getResources().getColor(R.color.gold));
            }
        };

        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LicenseDialog licenseDialog = new LicenseDialog(GoldAgreementRule.this);
                licenseDialog.load("https://loyalty.example/Home/Privacy?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.gold));
            }
        };

        // each link spans from its first word through the end of its last word
        ss.setSpan(click1, ss.toString().indexOf("Terms"), ss.toString().lastIndexOf("Conditions") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets are end-exclusive: if Statement starts at index 80, the span ends at 89, just
        // after its ninth letter.
        ss.setSpan(click2, ss.toString().indexOf("Global"), ss.toString().lastIndexOf("Statement") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(ss);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans
        // and the links would not respond.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
