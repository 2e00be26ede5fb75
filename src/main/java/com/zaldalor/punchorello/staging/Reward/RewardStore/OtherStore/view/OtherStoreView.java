/*
 * View contract for the store list fetch: inherited progress and error callbacks plus one success
 * callback.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.StoreInfo2;

import java.util.List;

public interface OtherStoreView extends ResponseListener {

    void onRewardStoresSuccess(List<StoreInfo2> storeList);
}
