/*
 * Contract for sending a set-favourite request; implementations also respond to a screen pause
 * through OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;

public interface SetFavRewardInteractor extends OnScreenPauseListener{
    void request(SetFavRewardRequest requestModel);
}
