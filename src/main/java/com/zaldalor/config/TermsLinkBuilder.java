/*
 * Builds a SpannableString from a string resource formatted with the two given texts, and makes
 * two parts of it clickable. One part runs from the first "Terms" to the end of the last
 * "Conditions", the other from the first "Global" to the end of the last "Statement". Each part
 * opens a LicenseDialog that loads the terms or the privacy page, and both are drawn underlined in
 * the colour of colorResId.
 */
package com.zaldalor.config;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaldalor.dialog.LicenseDialog;

public class TermsLinkBuilder {
    Context context;

    public SpannableString clickableSpannableText(final Context context, int resourceMsgID, String occessTerms, String occessPriacy, final int colorResId) {

        this.context = context;
        String strMsg = context.getResources().getString(resourceMsgID, occessTerms, occessPriacy);


        SpannableString ss = new SpannableString(strMsg);
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                LicenseDialog dialog = new LicenseDialog(context);
                dialog.load("https://loyalty.example/Home/Terms?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(context.getResources().getColor(colorResId));
            }
        };

        ClickableSpan clickableSpanPriacy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                LicenseDialog dialog = new LicenseDialog(context);
                dialog.load("https://loyalty.example/Home/Privacy?forApp=1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(context.getResources().getColor(colorResId));
            }
        };
        // +10 is the length of "Conditions", so the span ends right after that word; if "Terms" or
        // "Conditions" is absent, an index of -1 makes setSpan throw.
        ss.setSpan(clickableSpanTerms, ss.toString().indexOf("Terms"), ss.toString().lastIndexOf("Conditions") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // +9 is the length of "Statement"; a missing word fails the same way.
        ss.setSpan(clickableSpanPriacy, ss.toString().indexOf("Global"), ss.toString().lastIndexOf("Statement") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
