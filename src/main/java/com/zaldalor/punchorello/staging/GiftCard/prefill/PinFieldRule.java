/*
 * Adjusts the connect-gift-card form: the card number field is switched to numeric input, and the
 * PIN field is hidden or shown with an optional hint according to the merchant setting.
 */
package com.zaldalor.punchorello.staging.GiftCard.prefill;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;

public class PinFieldRule extends ContextWrapper
{


    public PinFieldRule(Context context)
    {
        super(context);
    }

    public void applyInitialRule(Bundle bundle)
    {


        // The base context must be the Activity showing the connect form, since both fields are
        // looked up in its current layout; the bundle argument is not read.
        Activity activity = (Activity)getBaseContext();


        EditText pinField = (EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        EditText cardNumberField =(EditText) activity.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);

        // Numeric input class brings up a number keyboard for the card field.
        cardNumberField.setInputType( InputType.TYPE_CLASS_NUMBER);


        GlobalState globalState = (GlobalState.instance);

        // With no merchant setting loaded the PIN field keeps whatever visibility and hint the
        // layout gives it.
        if (globalState.getMerchantSetting() != null)
        {
            // Only the text false, in any letter case, hides the PIN; any other value shows it.
            // INVISIBLE keeps the field's space in the layout.
            if (globalState.getMerchantSetting().getEnable_pin_required_to_connect_gift_card().equalsIgnoreCase("false"))
            {
                pinField.setVisibility(View.INVISIBLE);
            } else {
                pinField.setVisibility(View.VISIBLE);
                String pin_optional_hint = getResources().getString(R.string.fragment_connect_gift_card_gift_card_pin_optional_hint_text);
                pinField.setHint(pin_optional_hint);
            }

        }


    }


}
