/*
 * Contract for starting a gift-card connect request; it also extends OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;

public interface ConnectPresenter extends OnScreenPauseListener {

    void connectToAGiftCard(ConnectRequest connectRequest);
}
