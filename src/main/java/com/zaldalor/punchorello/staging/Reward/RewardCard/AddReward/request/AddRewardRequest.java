/*
 * Request body for the add-reward call: Gson writes the four constructor values under the
 * snake_case keys named in the annotations. No getters or setters exist, so values are fixed once
 * constructed and the same object can be re-sent unchanged.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddRewardRequest implements Serializable {
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("reward_card_number")
    private String rewardCardNumber;
    @SerializedName("auth_key")
    private String authKey;

    public AddRewardRequest(String contactId, String vendorId, String rewardCardNumber, String authKey) {
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.rewardCardNumber = rewardCardNumber;
        this.authKey = authKey;
    }
}
