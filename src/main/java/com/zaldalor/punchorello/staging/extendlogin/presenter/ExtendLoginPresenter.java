/*
 * Declares the session renewal call that both presenters make on a first AUTH_FAIL reply, plus a
 * pause hook.
 */
package com.zaldalor.punchorello.staging.extendlogin.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;

public interface ExtendLoginPresenter extends OnScreenPauseListener
{
	void extendLogin(ExtendLoginRequest extendLoginRequest);
}
