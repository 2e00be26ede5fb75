/*
 * Makes two buttons of the hosting activity visible, one of them the order-online button. The
 * context given must be an Activity whose current layout holds both buttons.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zaldalor.enlite.R;

public class InitialRuleApplier extends ContextWrapper {

    public InitialRuleApplier(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle savedInstanceState){
        // The cast throws ClassCastException if the base context is not an Activity, and
        // findViewById returns null if a button is not in the activity's layout.
        Activity activity = (Activity) getBaseContext();
        /*Showing manage cards button on load */
        Button orderButton = (Button)activity.findViewById(R.id.fragment_reward_card_only_freshslice_managecards_button);
        orderButton.setVisibility(View.VISIBLE);
        /*Showing order online button on load */
        Button orderOnlineButton = (Button)activity.findViewById(R.id.fragment_reward_card_only_order_button);
        orderOnlineButton.setVisibility(View.VISIBLE);
    }
}
