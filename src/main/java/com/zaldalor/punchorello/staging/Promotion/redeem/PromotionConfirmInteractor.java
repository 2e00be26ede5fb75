/*
 * Contract for sending a promotion confirm request, plus the inherited onScreenPause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.PromotionAcceptRequest;

public interface PromotionConfirmInteractor extends OnScreenPauseListener{
    public void request(PromotionAcceptRequest request);
}
