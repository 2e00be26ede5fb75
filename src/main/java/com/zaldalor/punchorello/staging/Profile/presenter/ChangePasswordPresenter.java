/*
 * Declares the change-password presenter contract. It extends OnScreenPauseListener, so a screen
 * that pauses can cancel the request that is running.
 */
package com.zaldalor.punchorello.staging.Profile.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;

public interface ChangePasswordPresenter extends OnScreenPauseListener
{
    void postDataForChangePassword(ChangePasswordRequest request);
}
