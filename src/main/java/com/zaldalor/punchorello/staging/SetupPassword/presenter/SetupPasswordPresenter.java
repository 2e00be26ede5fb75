/*
 * Contract the set-password screen uses to start the request; the inherited onScreenPause lets it
 * cancel on pause.
 */
package com.zaldalor.punchorello.staging.SetupPassword.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;

public interface SetupPasswordPresenter extends OnScreenPauseListener{
    void request(SetupPasswordRequest setupRequest);
}
