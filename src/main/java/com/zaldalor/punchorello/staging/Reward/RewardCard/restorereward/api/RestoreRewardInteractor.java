/*
 * Contract for sending a reward restore request; implementations also respond to a screen pause
 * through OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardRequest;

public interface RestoreRewardInteractor extends OnScreenPauseListener{
    void request(RestoreRewardRequest requestModel);
}
