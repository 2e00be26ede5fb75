/*
 * Presenter contract for starting a balance transfer; as an OnScreenPauseListener it is also told
 * when the screen pauses.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferRequest;

public interface TransferPresenter extends OnScreenPauseListener {

    void requestTransferGiftCardBalance(TransferRequest transferRequest);

}
