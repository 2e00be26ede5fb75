/*
 * Contract for marking a promotion worked by user, brand and promotion ids, plus stopRequest.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.ResponseOkCallback;

public interface PromotionWorkedRequest {
    void requestDataForSetPromotionWorked(final String loginUserId, final String brandId, final String promotionId, ResponseOkCallback callback);
    void stopRequest();
}
