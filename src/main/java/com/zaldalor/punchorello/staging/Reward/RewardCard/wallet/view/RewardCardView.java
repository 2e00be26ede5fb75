/*
 * Callbacks the wallet presenter drives: a card list when the status is OK, and an error info when
 * it is FAIL. Progress and error hooks come from ResponseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.model.ErrorInfo;

import java.util.List;

public interface RewardCardView extends ResponseListener {
    void onSuccess(List<RewardCardSummary> rewardCards);

    void onNoRewardCardsFound(ErrorInfo errorInfo);


}
