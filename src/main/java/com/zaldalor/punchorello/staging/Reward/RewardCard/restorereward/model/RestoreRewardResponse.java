/*
 * Restore reply as an ErrorInfo; Gson can build it through the no-arg constructor.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model;

import com.zaldalor.model.ErrorInfo;

public class RestoreRewardResponse extends ErrorInfo{
    protected RestoreRewardResponse() {
        super(null, null);
    }
}
