/*
 * Carries PreferredDirectionDialog's two actions for a searched store to the list page of the
 * RewardStoreMapAndListActivity on screen, which sends the preferred location or switches to the
 * map with a route.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import com.zaldalor.FreshSliceOnly.PreferredLocationCallback;
import com.zaldalor.FreshSliceOnly.SearchedStoreDirections;
import com.zaldalor.model.RewardStore;

public class SearchedStoreDirectionsImpl implements SearchedStoreDirections {

    @Override
    public void getMyDirection(RewardStore rewardStore) {
        storeListPage().getMyDirection(rewardStore);
    }

    @Override
    public void usePreferredLocation(RewardStore rewardStore) {
        storeListPage().usePreferredLocation(rewardStore);
    }

    // The list page follows the map page in the host's pager.
    private PreferredLocationCallback storeListPage() {
        return (PreferredLocationCallback) ((RewardStoreMapAndListActivity) RewardStoreMapAndListActivity.getInstance()).fragments.get(1);
    }
}
