/*
 * Listener contract for loading promotions: a list on success, or an ErrorInfo when there is no
 * promotion.
 */
package com.zaldalor.punchorello.staging.Promotion.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PromotionSummary;

import java.util.List;

public interface PromotionListCallback extends ResponseListener {
    void onGetMyPromotionsSuccess(List<PromotionSummary> promotion);
    void onNoPromotion(ErrorInfo errorInfo);
}
