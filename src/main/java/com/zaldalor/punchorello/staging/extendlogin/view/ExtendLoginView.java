package com.zaldalor.punchorello.staging.extendlogin.view;

/**
 * Told when the session renewal succeeds, so the caller can resend its request.
 */
public interface ExtendLoginView
{
	void onExtendLoginSuccess();
}
