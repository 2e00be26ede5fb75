/*
 * Contract for sending a customer's interests, with an inherited pause hook for stopping the send.
 */
package com.zaldalor.punchorello.staging.Interest.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.BrandInterestsRequest;

public interface CustomerInterestPresenter extends OnScreenPauseListener {
    void request(BrandInterestsRequest customerInterestRequest);
}
