/*
 * Contract for starting the reward card list request, with the screen-pause hook inherited from
 * OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;

public interface RewardCardListPresenter extends OnScreenPauseListener
{
    void request(RewardCardListRequest request);
}
