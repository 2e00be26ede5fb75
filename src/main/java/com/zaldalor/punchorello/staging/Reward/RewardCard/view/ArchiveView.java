/*
 * Callbacks that ArchivePresenterImpl uses to report results; its progress and error callbacks
 * come from ResponseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.model.ErrorInfo;

import java.util.List;

public interface ArchiveView extends ResponseListener {
    /**
     * Receives the data list from a reply whose status is OK.
     */
    void onMyArchiveSuccess(List<RewardCardSummary> rewardCards);


    /**
     * Called for a FAIL reply whose data is null or empty.
     */
    void onNoRewardCards(ErrorInfo errorInfo);
}
