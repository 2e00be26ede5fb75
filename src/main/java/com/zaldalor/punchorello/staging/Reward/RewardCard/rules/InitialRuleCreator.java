/*
 * Applies the initial rules only for application id 2, by passing the context to
 * InitialRuleApplier; other ids do nothing.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.rules;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class InitialRuleCreator {

    public void createInitialRule(Context context, Bundle savedInstanceState){
        /* Only the application with id 2 has initial rules */
        switch (new FlavorContext(context).getApplicationId()){
            case 2:
                // The context must be an Activity, because the applier casts it to one.
                new InitialRuleApplier(context).applyInitialRule(savedInstanceState);
                break;
        }
    }
}
