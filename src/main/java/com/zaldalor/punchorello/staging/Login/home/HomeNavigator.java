/*
 * Callback a login flow implements to receive the signed-in profile, its push settings and its
 * module toggles; SocialMediaLoginPresenter also calls its progress and error callbacks.
 */
package com.zaldalor.punchorello.staging.login.home;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.PushSetting;

import java.util.List;

public interface HomeNavigator extends ResponseListener{
    void navigateToHome(CustomerProfile2 customerProfile2, List<PushSetting> pushSettings, List<CodeToggle> moduleList);
}
