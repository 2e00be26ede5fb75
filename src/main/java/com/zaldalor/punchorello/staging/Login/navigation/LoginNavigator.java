/*
 * Callbacks a login screen implements so the login logic can route to the login, registration or
 * password-setup screen, alongside the shared response callbacks.
 */
package com.zaldalor.punchorello.staging.login.navigation;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.UserAccount;

public interface LoginNavigator extends ResponseListener {

    void navigateToLogin(UserAccount account);

    void navigateToRegister();

    void navigateToSetupPassword(RequestType currentRequest, UserAccount account);
}
