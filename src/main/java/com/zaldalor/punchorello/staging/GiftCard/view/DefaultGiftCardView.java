/*
 * Adds, to the shared response callbacks, the one that receives a successful default-gift-card
 * reply.
 */
package com.zaldalor.punchorello.staging.GiftCard.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.punchorello.staging.GiftCard.model.StatusResponse;

public interface DefaultGiftCardView extends ResponseListener{
    void setDefaultGiftCardSuccess(StatusResponse statusResponse);
}
