/*
 * Starts a promotion rejection from an auth token, contact id and promotion id.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;

public interface PromotionRejectionContract extends OnScreenPauseListener {
    void dataToSetPromotionRejection(String authToken, String contactId, String promotionId);
}
