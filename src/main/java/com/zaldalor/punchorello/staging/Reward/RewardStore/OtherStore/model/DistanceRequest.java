/*
 * Body of the rewardStores call: the stores of one reward program, with the distance worked out
 * from the given coordinates when they are sent. Store id and coordinates may be null.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model;

import com.google.gson.annotations.SerializedName;

public class DistanceRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("reward_program_id")
    private String rewardProgramId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public DistanceRequest(String authKey, String rewardProgramId, String storeId, String latitude, String longitude) {
        this.authKey = authKey;
        this.rewardProgramId = rewardProgramId;
        this.storeId = storeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
