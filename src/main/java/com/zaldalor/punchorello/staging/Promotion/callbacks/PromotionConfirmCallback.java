/*
 * Listener contract for confirming a promotion; success reports a String request type and an
 * ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface PromotionConfirmCallback extends ResponseListener {
    void onPromotionConfirmSuccess(String requestType, ErrorInfo errorInfo);
}
