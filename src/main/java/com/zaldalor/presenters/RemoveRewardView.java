/*
 * Contract for posting a reward card request to remove a reward, plus screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.RewardCardRequest;

public interface RemoveRewardView extends OnScreenPauseListener {
    public void postDataForRemoveReward(RewardCardRequest request);
}
