/*
 * Starts the promotion-worked call from auth token, contact id and promotion id.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;

public interface PromotionWorkedContract extends OnScreenPauseListener {
    void requestDataToSetPromotionWorked(String authToken, String contactId, String promotionId);
}
