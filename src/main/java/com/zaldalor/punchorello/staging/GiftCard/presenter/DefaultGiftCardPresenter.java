/*
 * Declares the call that starts setting a default gift card, plus an inherited screen-pause hook
 * used to cancel the pending call.
 */
package com.zaldalor.punchorello.staging.GiftCard.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.GiftCard.model.TransferRequest;

public interface DefaultGiftCardPresenter extends OnScreenPauseListener {
    void setDefaultGiftCard(TransferRequest transferRequest);
}
