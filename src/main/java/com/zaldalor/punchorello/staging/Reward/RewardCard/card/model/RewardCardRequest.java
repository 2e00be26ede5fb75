/*
 * Request body that names one reward card by program, store and vendor, along with the caller's
 * auth key and contact id. Gson writes each field under its snake_case key. With no getters, the
 * values are read only through serialization.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.card.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardRequest
{
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("reward_program_id")
    private String rewardProgramId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("vendor_id")
    private String vendorId;


    public RewardCardRequest(String authKey, String contactId, String rewardProgramId, String storeId, String vendorId)
    {
        super();
        this.authKey = authKey;
        this.contactId = contactId;
        this.rewardProgramId = rewardProgramId;
        this.storeId = storeId;
        this.vendorId = vendorId;
    }
}
