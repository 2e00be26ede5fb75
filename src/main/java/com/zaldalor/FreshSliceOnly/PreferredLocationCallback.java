package com.zaldalor.FreshSliceOnly;

import com.zaldalor.model.RewardStore;

/**
 * Store actions on the searched store list: route to a store on the map, or make it the
 * preferred location.
 */
public interface PreferredLocationCallback {

    void getMyDirection(RewardStore rewardStore);

    void usePreferredLocation(RewardStore rewardStore);
}
