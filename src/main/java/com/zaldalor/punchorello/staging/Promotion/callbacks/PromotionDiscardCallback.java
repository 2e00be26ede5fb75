/*
 * Listener contract for discarding a promotion; success carries only an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface PromotionDiscardCallback extends ResponseListener {
    void onSetPromotionDiscardSuccess(ErrorInfo errorInfo);
}
