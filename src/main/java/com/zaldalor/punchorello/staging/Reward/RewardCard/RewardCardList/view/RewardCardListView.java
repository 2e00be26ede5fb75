/*
 * Callbacks the reward card list presenter uses to hand over the loaded cards or report a
 * server-side failure, on top of ResponseListener's progress and error callbacks.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ConnectedCard;
import com.zaldalor.model.ErrorInfo;

import java.util.List;

public interface RewardCardListView extends ResponseListener
{
    void onRewardCardListSuccess(List<ConnectedCard> connectedCards);

    void onRewardCardListFailure(ErrorInfo errorInfo);

}
