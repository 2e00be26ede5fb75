/*
 * Extends ResponseListener with one success callback that receives an ErrorInfo object.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface AddRewardCallback extends ResponseListener {
    void onSuccess(ErrorInfo errorInfo);
}
