/*
 * Reply to a preferred-location request, filled by Gson from the message and status keys; the
 * presenter branches on status and shows message.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model;

import com.google.gson.annotations.SerializedName;

public class SetPreferredLocationResponse {
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
