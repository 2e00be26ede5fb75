/*
 * Reply to a redeem call that Gson fills from message, status and data. The interactor branches on
 * status, and the screen takes its replacement card from data.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardCards;

public class RedeemCardResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private RewardCards data;

    public RewardCards getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
