/*
 * Model passed to ApiService.restoreReward; Gson writes the auth key and the reward card id under
 * auth_key and reward_card_id.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model;

import com.google.gson.annotations.SerializedName;

public class RestoreRewardRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("reward_card_id")
    private String restoreRewardCardId;

    public RestoreRewardRequest(String authKey, String restoreRewardCardId) {
        this.authKey = authKey;
        this.restoreRewardCardId = restoreRewardCardId;
    }
}
