/*
 * Wraps a list of StoreInfo2 as one Serializable object. The constructor keeps the caller's list
 * itself, so later edits to that list show up here.
 */
package com.zaldalor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardStoreList2 implements Serializable {

    private List<StoreInfo2> rewardStores = new ArrayList<StoreInfo2>();

    public RewardStoreList2(List<StoreInfo2> rewardStores){
        this.rewardStores = rewardStores;
    }

    public List<StoreInfo2> getRewardStoreList() {
        return rewardStores;
    }
}
