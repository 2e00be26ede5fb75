/*
 * Carries PreferredDirectionDialog's two actions for a store of the program to the store list page
 * of the OtherStoreMapAndListActivity on screen, which sends the preferred location or switches to
 * the map with a route.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import com.zaldalor.FreshSliceOnly.LocationCallback;
import com.zaldalor.FreshSliceOnly.OtherStoreDirections;
import com.zaldalor.model.StoreInfo2;

import java.util.List;

public class OtherStoreDirectionsImpl implements OtherStoreDirections {

    @Override
    public void getMyDirection(StoreInfo2 storeInfo, List<StoreInfo2> storeList) {
        storeListPage().getMyDirection(storeInfo, storeList);
    }

    @Override
    public void usePreferredLocation(StoreInfo2 storeInfo) {
        storeListPage().usePreferredLocation(storeInfo);
    }

    // The list page follows the map page in the host's pager (open mode "2").
    private LocationCallback storeListPage() {
        return (LocationCallback) ((OtherStoreMapAndListActivity) OtherStoreMapAndListActivity.getInstance()).fragments.get(1);
    }
}
