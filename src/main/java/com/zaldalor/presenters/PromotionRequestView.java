/*
 * Contract that starts a request from a NamePageRequest, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.NamePageRequest;

public interface PromotionRequestView extends OnScreenPauseListener {
    public void request(NamePageRequest request);
}
