/*
 * Contract for starting a favourite reward cards fetch; implementations also react to a screen
 * pause through OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsRequest;

public interface FavRewardCardsInteractor extends OnScreenPauseListener {
    void request(FavRewardCardsRequest requestModel);
}
