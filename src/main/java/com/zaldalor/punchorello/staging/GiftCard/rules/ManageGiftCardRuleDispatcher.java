/*
 * For application id 2, builds ManageGiftCardButtonRule on the given context and applies it with
 * null, ignoring the data argument; every other id does nothing.
 */
package com.zaldalor.punchorello.staging.GiftCard.rules;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class ManageGiftCardRuleDispatcher
{
    /**
     * The context must be the Activity that hosts the manage screen, because the rule casts it and
     * searches its views.
     */
    public void createInitialRule(Context context, Bundle data)
    {
        FlavorContext flavorContext = new FlavorContext(context);
        switch (flavorContext.getApplicationId())
        {
            case 2:
            {
                ManageGiftCardButtonRule manageGiftCardButtonRule = new ManageGiftCardButtonRule(context);
                manageGiftCardButtonRule.applyInitialRule(null);
            }
            break;
        }
    }
}
