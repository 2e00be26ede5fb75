/*
 * Lets a screen post a store session request for a reward card and report pauses.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.StoreSessionRequest;

public interface RewardCardStoreContract extends OnScreenPauseListener {
    void postDataForRewardCardForStore(StoreSessionRequest request);
}
