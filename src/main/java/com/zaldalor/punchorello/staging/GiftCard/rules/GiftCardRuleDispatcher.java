/*
 * Runs GiftCardBalanceRule with the given context and data only when the application id is 2, and
 * does nothing for every other id.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class GiftCardRuleDispatcher
{

    public void createInitialRule(Context context, Bundle data)
    {
        FlavorContext flavorContext = new FlavorContext(context);
        switch (flavorContext.getApplicationId())
        {
            case 2:
            {
                GiftCardBalanceRule i = new GiftCardBalanceRule(context);
                i.applyInitialRule(data);
            }
            break;
        }
    }
}
