/*
 * Contract for sending a discard request with a PromotionStoreRequest, plus the inherited pause
 * hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.PromotionStoreRequest;

public interface DiscardPromotionInteractor extends OnScreenPauseListener {
    public void request(PromotionStoreRequest request);
}
