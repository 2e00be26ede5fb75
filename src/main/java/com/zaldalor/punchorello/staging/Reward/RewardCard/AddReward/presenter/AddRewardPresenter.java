/*
 * Contract the screen uses to submit an add-reward request; it is also notified when the screen
 * pauses.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardRequest;

public interface AddRewardPresenter extends OnScreenPauseListener{
    void request(AddRewardRequest request);
}
