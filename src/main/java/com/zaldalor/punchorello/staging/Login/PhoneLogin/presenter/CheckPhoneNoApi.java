/*
 * Lets a screen start a phone-number check and, through the inherited pause hook, stop it.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;

public interface CheckPhoneNoApi extends OnScreenPauseListener{
    void request(CheckPhoneNoRequest request);
}
