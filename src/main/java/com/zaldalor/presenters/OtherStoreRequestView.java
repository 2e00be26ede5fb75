/*
 * Contract that starts a request from a DistanceRequest, plus the inherited screen-pause listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.DistanceRequest;

public interface OtherStoreRequestView extends OnScreenPauseListener {
    public void request(DistanceRequest distanceRequest);
}
