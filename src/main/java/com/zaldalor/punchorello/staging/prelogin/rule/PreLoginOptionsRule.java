/*
 * Hides the options text and facebookButton on the pre-login screen without changing the email
 * field. The wrapped context must be that Activity, because it is cast directly, and
 * savedInstanceState is not read.
 */
package com.zaldalor.punchorello.staging.prelogin.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldalor.enlite.R;

public class PreLoginOptionsRule extends ContextWrapper{
    public PreLoginOptionsRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState){
        Activity activity = (Activity) getBaseContext();
        TextView optionsText = (TextView)activity.findViewById(R.id.activity_pre_login_options_text);
        Button facebookButton = (Button)activity.findViewById(R.id.activity_pre_login_facebook_button);
        optionsText.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
    }
}
