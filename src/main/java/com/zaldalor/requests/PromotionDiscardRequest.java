/*
 * Contract for discarding a promotion for a customer profile, reporting through
 * ResponseSuccessCallback, with stopRequest to cancel.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.ResponseSuccessCallback;
import com.zaldalor.model.CustomerProfile2;

public interface PromotionDiscardRequest {
    void requestDataToSetPromotionDiscard(CustomerProfile2 customerProfile, String promoId, ResponseSuccessCallback callback);
    void stopRequest();
}
