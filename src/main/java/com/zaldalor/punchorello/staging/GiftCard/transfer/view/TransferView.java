/*
 * Callbacks for the transfer screen; on success it receives the updated gift cards and the
 * server's message and status.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCard;

import java.util.List;

public interface TransferView extends ResponseListener {

    void onTransGiftCardBalanceSuccess(List<GiftCard> giftCards,ErrorInfo errorInfo);
}
