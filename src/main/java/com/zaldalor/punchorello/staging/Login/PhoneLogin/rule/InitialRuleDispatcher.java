/*
 * Chooses the initial field layout for the phone-login screen from the flavour's application id: 0
 * applies LoginFieldsRule, 1 the no-op rule, 2 the logging rule, and any other id changes nothing.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.content.Context;
import android.os.Bundle;

import com.zaldalor.config.FlavorContext;

public class InitialRuleDispatcher {

    // Applies the login field rule that matches the current application id
    public void createInitialRule(Context context, Bundle bundle){
        switch (new FlavorContext(context).getApplicationId()){
            case 0:
                new LoginFieldsRule(context).applyInitialRule(bundle);
                break;
            case 1:
                new NoOpLoginFieldsRule(context).applyInitialRule(bundle);
                break;
            case 2:
                new LoggingLoginFieldsRule(context).applyInitialRule(bundle);
                break;
            default:
                break;
        }
    }
}
