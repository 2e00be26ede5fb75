/*
 * Screen callbacks for the connect flow; progress and error callbacks the presenter also calls
 * come through ResponseListener.
 */
package com.zaldalor.punchorello.staging.GiftCard.connectview;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectResponse;

public interface ConnectGiftCardView extends ResponseListener {

    /**
     * Receives the parsed reply plus an ErrorInfo built from its message and status.
     */
    void connectToAGiftCardSuccess(ConnectResponse connectResponse, ErrorInfo syncInfo);
}
