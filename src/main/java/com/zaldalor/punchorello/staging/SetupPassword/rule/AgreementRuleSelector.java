/*
 * Picks the agreement behaviour for the build flavour from FlavorContext's application id: 0 hides
 * the agreement, 1 applies the gold links, 2 the green ones. Any other id leaves the layout as it
 * is. The context must be the Activity holding the layout, since each rule casts it back.
 */
package com.zaldalor.punchorello.staging.SetupPassword.rule;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class AgreementRuleSelector {

    public void createInitialRule(Context package_context, Bundle savedInstanceState) {

        FlavorContext flavorContext = new FlavorContext(package_context);
        switch (flavorContext.getApplicationId()) {
            case 0:
                new HideAgreementRule(package_context).applyInitialRule(savedInstanceState);
                break;
            case 1:
                new GoldAgreementRule(package_context).applyInitialRule(savedInstanceState);
                break;
            case 2:
                new GreenAgreementRule(package_context).applyInitialRule(savedInstanceState);
                break;

        }
    }
}
