/*
 * Presenter contract for starting a customer gift-card history fetch; the pause hook comes from
 * OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.History.giftcard.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryRequest;

public interface GiftCardHistoryPresenter extends OnScreenPauseListener {
    void requestGiftCardHistoryForCustomer(GiftCardHistoryRequest request);
}
