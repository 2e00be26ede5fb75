/*
 * Credentials for the favourite cards call; @SerializedName sets auth_key and contact_id as the
 * JSON keys Gson uses.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model;

import com.google.gson.annotations.SerializedName;

public class FavRewardCardsRequest {
    @SerializedName("auth_key")
    String authKey;

    @SerializedName("contact_id")
    String contactId;

    public FavRewardCardsRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
