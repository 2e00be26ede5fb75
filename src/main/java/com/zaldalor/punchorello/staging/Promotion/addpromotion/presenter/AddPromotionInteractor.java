/*
 * Contract for sending an add-to-my-promotion request, plus the inherited onScreenPause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionRequest;

public interface AddPromotionInteractor extends OnScreenPauseListener {
    public void request(AddPromotionRequest request);
}
