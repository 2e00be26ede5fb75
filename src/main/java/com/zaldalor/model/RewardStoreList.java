/*
 * Wraps a List of RewardStore in a Serializable holder.
 */
package com.zaldalor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RewardStoreList model class
 *
 */
public class RewardStoreList implements Serializable {
    /**
     * The empty ArrayList default is always replaced by the constructor's argument, so passing
     * null leaves the field null.
     */
    private List<RewardStore> rewardStores = new ArrayList<>();

    public RewardStoreList(List<RewardStore> rewardStores) {
        this.rewardStores = rewardStores;
    }

    /**
     * Returns the stored list, not a copy, so edits change the wrapper's contents.
     */
    public List<RewardStore> getRewardStoreList() {
        return rewardStores;
    }
}
