/*
 * Contract that starts a request from a StoreRatingRequest, plus the inherited screen-pause
 * listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.StoreRatingRequest;

public interface CreditRequestView extends OnScreenPauseListener {
    public void request(StoreRatingRequest storeRatingRequest);

}
