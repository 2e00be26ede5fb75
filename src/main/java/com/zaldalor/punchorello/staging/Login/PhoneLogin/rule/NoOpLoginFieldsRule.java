/*
 * Leaves the phone-login fields exactly as the layout defines them; the bundle is ignored.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.rule;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

public class NoOpLoginFieldsRule extends ContextWrapper {
    public NoOpLoginFieldsRule(Context base) {
        super(base);
    }

    public void applyInitialRule(Bundle bundle){
    }
}
