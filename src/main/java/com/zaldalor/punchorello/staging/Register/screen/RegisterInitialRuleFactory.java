/*
 * Chooses the register screen initializer from the FlavorContext application id: 0 is the default
 * variant, 1 the required-fields variant and 2 the promotion-email variant. Any other id matches
 * no case, so the screen stays as the layout defines it. The base context must be the register
 * Activity, because each initializer casts it.
 */
package com.zaldalor.punchorello.staging.Register.screen;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class RegisterInitialRuleFactory {

    public void createInitialRule(Context base, Bundle savedInstanceState) {
        FlavorContext context = new FlavorContext(base);

        // Each application id sets up the register screen in its own way
        switch (context.getApplicationId()) {
            case 0:
                new DefaultRegisterInitializer(base).applyInitialRule(savedInstanceState);
                break;
            case 1:
                new RequiredFieldsRegisterInitializer(base).applyInitialRule(savedInstanceState);
                break;
            case 2:
                new PromotionEmailRegisterInitializer(base).applyInitialRule(savedInstanceState);
                break;
        }

    }

}
