/*
 * Holds the three values sent when setting a preferred store location. Gson writes the fields
 * under the snake_case keys auth_key, contact_id and store_id, and the constructor is the only way
 * to set them.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model;

import com.google.gson.annotations.SerializedName;

public class SetPreferredLocationRequest {
    @SerializedName(value = "auth_key")
    private String authKey;

    @SerializedName(value = "contact_id")
    private String contactId;

    @SerializedName(value = "store_id")
    private String storeId;

    public SetPreferredLocationRequest(String authKey, String contactId, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.storeId = storeId;
    }
}
