/*
 * Lets the store fragments ask their hosting activity to go home or to switch the pager to the map
 * for a chosen store.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import com.zaldalor.model.StoreInfo2;

import java.util.List;

interface OtherStoreNavigator {
    void navigateToHome();

    void setViewPager(StoreInfo2 storeInfo, List<StoreInfo2>storeInfoList);

}
