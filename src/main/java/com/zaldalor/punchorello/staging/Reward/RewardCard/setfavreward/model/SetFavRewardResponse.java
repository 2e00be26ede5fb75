/*
 * Set-favourite reply as an ErrorInfo; Gson can build it through the no-arg constructor.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model;

import com.zaldalor.model.ErrorInfo;

public class SetFavRewardResponse extends ErrorInfo{
    protected SetFavRewardResponse() {
        super(null, null);
    }
}
