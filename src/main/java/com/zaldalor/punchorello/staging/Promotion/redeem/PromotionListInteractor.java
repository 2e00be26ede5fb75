/*
 * Contract for fetching the user's promotions with a FilteredPageRequest, plus the inherited pause
 * hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.FilteredPageRequest;

public interface PromotionListInteractor extends OnScreenPauseListener {
    void postDataToGetMyPromotions(FilteredPageRequest request);
}
