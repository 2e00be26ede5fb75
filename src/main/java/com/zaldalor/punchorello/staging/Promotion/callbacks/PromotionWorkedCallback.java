/*
 * Listener contract for marking a promotion worked; success reports the RequestType and an
 * ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

public interface PromotionWorkedCallback extends ResponseListener {

    void onSetPromotionWorkedSuccess(RequestType requestType, ErrorInfo errorInfo);
}
