/*
 * Hides the whole agreement block on the setup-password screen by setting its LinearLayout to
 * GONE, so it takes no space in the layout. The base context must be the Activity that contains
 * that layout.
 */
package com.zaldalor.punchorello.staging.SetupPassword.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldalor.enlite.R;

public class HideAgreementRule extends ContextWrapper {

    public HideAgreementRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState) {
        Activity activity = (Activity) getBaseContext();
        LinearLayout agreement = (LinearLayout) activity.findViewById(R.id.activity_setup_password_agreement_layout);
        agreement.setVisibility(View.GONE);
    }
}
