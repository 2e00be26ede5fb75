/*
 * Contract for starting a reward card auth request, plus the inherited screen-pause listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.RewardCardAuthRequest;

public interface CardRequestView extends OnScreenPauseListener {

    public void request(RewardCardAuthRequest request);
}
