/*
 * Screen side of the restore call; success receives the reply's message and status as an
 * ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface RestoreRewardView extends ResponseListener{
    void onRestoreRewardSuccess(ErrorInfo response);
}
