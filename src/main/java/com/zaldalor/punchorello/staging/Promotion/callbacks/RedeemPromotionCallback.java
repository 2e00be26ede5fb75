/*
 * Listener contract that RedeemPromotionPresenter reports to; success receives the full
 * SetPromotionRedeemedByClientResponse body.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;

public interface RedeemPromotionCallback extends ResponseListener {
    void onSetPromotionRedeemByClientSuccess(SetPromotionRedeemedByClientResponse requestType);
}
