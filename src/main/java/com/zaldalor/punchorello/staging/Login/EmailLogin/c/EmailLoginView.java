/*
 * Callbacks that a login screen implements to receive the result: a profile with push settings and
 * module toggles on success, or an error when the server answers FAIL; progress and network errors
 * come through the inherited listener type.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.c;

import com.zaldalor.base.ExtendedResponseListener;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;

import java.util.List;

public interface EmailLoginView extends ExtendedResponseListener {

    void loginSuccess(CustomerProfile2 customerProfile, List<PushSetting> pushSettings,
                      List<CodeToggle> moduleList);

    void userNotFound(ErrorInfo errorInfo);

}
