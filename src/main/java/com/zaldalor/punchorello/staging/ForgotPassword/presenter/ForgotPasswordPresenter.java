/*
 * The contract the reset screen calls to start a request. onScreenPause, inherited, lets the
 * screen stop it when leaving.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;

public interface ForgotPasswordPresenter  extends OnScreenPauseListener {
    void request(ForgotPasswordRequest request);
}
