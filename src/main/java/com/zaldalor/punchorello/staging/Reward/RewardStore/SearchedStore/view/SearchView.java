/*
 * Receives SearchRequester results: matching stores on OK, or onNoRewardStore when FAIL carries an
 * empty list; other callbacks come from ResponseListener.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardStore;

import java.util.List;

public interface SearchView extends ResponseListener{
    void onSuccess(List<RewardStore> rewardStoreList);
    void onNoRewardStore(ErrorInfo errorInfo);
}
