/*
 * Starts a login request for a screen, and through the pause hook lets that screen stop it.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.b;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;

public interface EmailLoginPresenter extends OnScreenPauseListener {

    void request(EmailLoginRequest loginRequest);

}
