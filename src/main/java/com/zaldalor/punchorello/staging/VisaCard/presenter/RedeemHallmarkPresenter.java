/*
 * Declares the redeem entry point, plus the pause hook that the implementation uses to dismiss
 * progress and cancel the pending call.
 */
package com.zaldalor.punchorello.staging.VisaCard.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkRequest;

public interface RedeemHallmarkPresenter extends OnScreenPauseListener
{
	void redeemHallmark(RedeemHallmarkRequest redeemHallmarkRequest);
}
