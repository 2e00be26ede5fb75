package com.zaldalor.punchorello.staging.extendlogin.view;

/**
 * Told when the session renewal call ends, so the caller can resend its request; after a failed
 * renewal the resent request fails in turn and the caller reports it.
 */
public interface ExtendLoginView
{
	void onExtendLoginSuccess();
}
