/*
 * Callbacks the phone-check presenter drives: success when the account has a password, and setup
 * navigation when it does not.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.UserAccount;

public interface CheckPhoneNoView extends ResponseListener{
    void onCheckPhoneNoSuccess(UserAccount data);

    void navigateToSetupPassword(RequestType request, UserAccount data);
}
