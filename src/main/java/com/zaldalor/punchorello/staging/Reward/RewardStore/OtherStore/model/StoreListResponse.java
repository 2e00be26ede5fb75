/*
 * Reply of the rewardStores call; status drives OtherStorePresenter's branching and data holds
 * the stores.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.StoreInfo2;

import java.util.List;

public class StoreListResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<StoreInfo2> data;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<StoreInfo2> getData() {
        return data;
    }
}
