/*
 * Callbacks a store list fragment uses to drive its hosting activity.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import com.zaldalor.model.RewardStore;

interface SearchedStoreHost {
    void setViewPager(RewardStore rewardStore);

    void navigateToHome();
}
