/*
 * Reply to the add-reward call filled in by Gson; the presenter branches on status and passes
 * message on to the screen.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddRewardResponse implements Serializable {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
