package com.zaldalor.punchorello.staging.GiftCard.prefill;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class GiftCardInitializer {


    /**
     * Find the application id of the current flavor and apply its initial rule.
     *
     * @param context: current context
     * @param bundle: not used
     */
    public void createInitialRule(Context context, Bundle bundle) {


        // Only application id 2 has an initial rule. PinFieldRule casts the context to an
        // Activity, so it must be one whose layout holds the gift card fields.
        switch (new FlavorContext(context).getApplicationId()) {

            case 2:
                new PinFieldRule(context).applyInitialRule(null);
                break;


            default:
                break;


        }


    }

}
