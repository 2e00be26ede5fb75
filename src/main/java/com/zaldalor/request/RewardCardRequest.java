/*
 * Request body with reward_card_id and auth_key, card id first in the constructor; it has the same
 * shape as RewardCardAuthRequest but does not implement Serializable.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * request passing reward card id
 */

public class RewardCardRequest {
    @SerializedName("reward_card_id")
    private String reward_card_id;
    @SerializedName("auth_key")
    private String auth_key;

    public RewardCardRequest(String reward_card_id, String auth_key) {
        this.reward_card_id = reward_card_id;
        this.auth_key = auth_key;
    }
}
