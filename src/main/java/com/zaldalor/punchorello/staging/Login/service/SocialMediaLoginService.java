/*
 * Contract for starting a social login; through OnScreenPauseListener, implementers also handle
 * screen pause, which SocialMediaLoginPresenter uses to cancel the call.
 */
package com.zaldalor.punchorello.staging.login.service;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginRequest;

public interface SocialMediaLoginService extends OnScreenPauseListener {

    void request(SocialMediaLoginRequest socialMediaLoginRequest);
}
