/*
 * Result callbacks NexusSearchRequester calls: stores for an OK status, onNoRewardStore for FAIL
 * with an empty list; progress and error calls come from ResponseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardStore;

import java.util.List;

public interface NexusSearchView extends ResponseListener{
    void onSuccess(List<RewardStore> rewardStoreList);
    void onNoRewardStore(ErrorInfo errorInfo);
}
