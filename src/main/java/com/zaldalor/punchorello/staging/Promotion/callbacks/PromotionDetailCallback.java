/*
 * Listener contract for one promotion's detail, delivered with its RequestType and an ErrorInfo,
 * alongside the ResponseListener callbacks.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PromotionDetail;

public interface PromotionDetailCallback extends ResponseListener {
    void onGetPromotionSuccess(RequestType requestType, PromotionDetail promotionDetail, ErrorInfo errorInfo);
}
