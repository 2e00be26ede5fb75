/*
 * Contract for rejecting a promotion by user, brand and promotion ids, cancellable through
 * stopRequest.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.ResponseDoneCallback;

public interface PromotionRejectionRequest {
    void requestDataForSetPromotionRejection(String loginUserId, String brandId, String promotionId, ResponseDoneCallback callback);
    void stopRequest();
}
