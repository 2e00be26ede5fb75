/*
 * Contract that starts a request from a StoreContactRequest, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.StoreContactRequest;

public interface StoreRequestView extends OnScreenPauseListener {
    void request(StoreContactRequest storeRequest);
}
