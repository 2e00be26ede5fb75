/*
 * Listener contract that, beyond the inherited response callbacks, is handed a customer profile,
 * push settings and code toggles when navigating home.
 */
package com.zaldalor.punchorello.staging.Register.navigation;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.PushSetting;

import java.util.List;

public interface RegisterNavigator extends ResponseListener {
    void navigateToHome(CustomerProfile2 userInfo, List<PushSetting> pushSetting,
                        List<CodeToggle> sequentialCodeActive);
}
