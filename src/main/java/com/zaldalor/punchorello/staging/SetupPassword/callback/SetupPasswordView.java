/*
 * Callback contract for the setup-password flow, adding a success event on top of whatever
 * `ResponseListener` declares.
 */
package com.zaldalor.punchorello.staging.SetupPassword.callback;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;

import java.util.List;

public interface SetupPasswordView extends ResponseListener {

    /**
     * Delivers the profile, push settings, code toggles and error info together in one call.
     */
    void onSetupPasswordSuccess(CustomerProfile2 customer,
                                List<PushSetting> pushSettings,
                                List<CodeToggle> codeToggleList,
                                ErrorInfo info);
}
