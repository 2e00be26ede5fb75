/*
 * Listener contract for rejecting a promotion; success reports the RequestType and an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

public interface PromotionRejectionCallback extends ResponseListener {

    void onSetPromotionRejectionSuccess(RequestType requestType, ErrorInfo errorInfo);
}
