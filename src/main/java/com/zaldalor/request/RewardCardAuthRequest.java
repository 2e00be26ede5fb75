/*
 * Serializable request body with a reward card id and an auth key, taken in that order;
 * RewardCardRequest has the same fields but is not Serializable.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardAuthRequest implements Serializable {
    @SerializedName("reward_card_id")
    private String reward_card_id;
    @SerializedName("auth_key")
    private String auth_key;

    public RewardCardAuthRequest(String reward_card_id, String auth_key) {
        this.reward_card_id = reward_card_id;
        this.auth_key = auth_key;
    }
}
