/*
 * Screen side of the favourite cards call: success delivers the card list, and onNoFavRewardCards
 * receives the FAIL status with its message.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardCardSummary;

import java.util.List;

public interface FavRewardCardsView extends ResponseListener {
    void onFavRewardCardsSuccess(List<RewardCardSummary> rewardCards);

    void onNoFavRewardCards(ErrorInfo errorInfo);
}
