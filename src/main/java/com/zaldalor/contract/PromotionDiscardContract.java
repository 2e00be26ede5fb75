/*
 * Starts a promotion discard from a customer profile and promotion id, plus the pause hook.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.model.CustomerProfile2;

public interface PromotionDiscardContract extends OnScreenPauseListener {
    void dataForSetPromotionDiscardRequest(CustomerProfile2 customerProfile,String promotionId);
}
