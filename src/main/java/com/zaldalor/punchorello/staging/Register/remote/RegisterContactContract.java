/*
 * Lets the screen start a registration request and, through OnScreenPauseListener, stop it when
 * the screen pauses.
 */
package com.zaldalor.punchorello.staging.Register.remote;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;

public interface RegisterContactContract extends OnScreenPauseListener {
    void request(RegisterContactRequest contactRequest);

}
