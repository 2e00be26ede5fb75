/*
 * Picks a pre-login rule by the application id from FlavorContext and applies it to the screen
 * behind the given context.
 */
package com.zaldalor.punchorello.staging.prelogin.rule;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class PreLoginRuleSelector {
    public void createInitialRule(Context context, Bundle savedInstanceState) {
        FlavorContext flavorContext = new FlavorContext(context);

        // The application id picks the flavor-specific pre login rule
        switch (flavorContext.getApplicationId()) {
            case 1:
                PreLoginOptionsRule preLoginOptionsRule = new PreLoginOptionsRule(context);
                preLoginOptionsRule.applyInitialRule(null);
                break;
            case 2:
                EmailPreLoginRule emailPreLoginRule = new EmailPreLoginRule(context);
                emailPreLoginRule.applyInitialRule(null);
                break;
        }
    }
}
