/*
 * Shows or hides the three manage-gift-card buttons in the hosting activity based on string flags
 * in the merchant settings held by GlobalState. The base context must be an Activity already
 * showing the manage gift cards layout, and the bundle argument is never read.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.AppSettings;

public class ManageGiftCardButtonRule extends ContextWrapper
{
    public ManageGiftCardButtonRule(Context base)
    {
        super(base);
    }

    public void applyInitialRule(Bundle bundle)
    {
        Activity activity = (Activity) getBaseContext();
        GlobalState globalState = GlobalState.instance;
        Button transferCardBalance = (Button) activity.findViewById(R.id.fragment_manage_gift_cards_transfer_balance_button);
        Button connectCard = (Button) activity.findViewById(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        Button setDefaultCard = (Button) activity.findViewById(R.id.fragment_manage_gift_cards_set_default_gift_card_button);

        // With no merchant settings, all three buttons keep the visibility they already had.
        if (globalState.getMerchantSetting() != null)
        {
            AppSettings appSettings = globalState.getMerchantSetting();
            // Transfer is the only button made visible again when its flag is not "false"; the
            // other two can only be hidden here.
            if (appSettings.getEnable_gift_card_transfer_balance().equalsIgnoreCase("false"))
            {
                transferCardBalance.setVisibility(View.GONE);
            } else
            {
                transferCardBalance.setVisibility(View.VISIBLE);
            }

            if (appSettings.getEnable_connect_gift_card().equalsIgnoreCase("false"))
            {
                // INVISIBLE keeps the button's space in the layout, unlike the GONE used for
                // transfer above.
                connectCard.setVisibility(View.INVISIBLE);
            }

            if (appSettings.getSet_default_gift_card().equalsIgnoreCase("false"))
            {
                setDefaultCard.setVisibility(View.INVISIBLE);
            }
        }
    }
}
