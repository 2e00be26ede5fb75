/*
 * Contract for fetching one promotion's details, plus the inherited onScreenPause hook.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.PromotionNotificationRequest;

public interface PromotionDetailInteractor extends OnScreenPauseListener{
     void requestToGetPromotion(PromotionNotificationRequest request);
}
