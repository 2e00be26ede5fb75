/*
 * Request body linking a notification id to a reward card id, with the auth key, set in the order
 * auth key, card id, notification id; it carries no contact id.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * request for reward card notification api
 *
 */
public class RewardCardNotificationRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("reward_card_id")
    private String reward_card_id;
    @SerializedName("notification_id")
    private String notification_id;

    public RewardCardNotificationRequest(String auth_key, String reward_card_id, String notification_id) {
        this.auth_key = auth_key;
        this.reward_card_id = reward_card_id;
        this.notification_id = notification_id;
    }
}
