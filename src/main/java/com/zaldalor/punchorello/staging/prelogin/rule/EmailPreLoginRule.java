/*
 * Turns the pre-login screen of the activity behind the wrapped context into a single phone-number
 * field and hides the other options. The base context must be the Activity that holds these views,
 * because it is cast directly. savedInstanceState is not read.
 */
package com.zaldalor.punchorello.staging.prelogin.rule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.enlite.R;

public class EmailPreLoginRule extends ContextWrapper{
    public EmailPreLoginRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState){
        //Replacing style to show only text field for pre login page.
        Activity activity = (Activity) getBaseContext();
        // These ids must exist in the current layout: findViewById returns null otherwise, and the
        // setters below would then throw.
        EditText editText = (EditText)activity.findViewById(R.id.activity_pre_login_email_edittext);
        TextView textView = (TextView)activity.findViewById(R.id.activity_pre_login_options_text);
        Button facebookButton = (Button)activity.findViewById(R.id.activity_pre_login_facebook_button);

        //Adding phone number specific attributes to existing login edit text
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Caps input at 10 characters; a longer paste is cut to the first 10.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText.setHint(R.string.activity_pre_login_email_address_or_phone_hint_text_freshslice);

        // Hides the options text and facebookButton; the edit text stays visible.
        textView.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
    }
}
