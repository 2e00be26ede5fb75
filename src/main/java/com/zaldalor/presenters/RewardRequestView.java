/*
 * Contract that starts a request from a ContactAuthRequest, plus the inherited screen-pause
 * listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.ContactAuthRequest;

public interface RewardRequestView extends OnScreenPauseListener {
    public void request(ContactAuthRequest rewardRequest);
}
