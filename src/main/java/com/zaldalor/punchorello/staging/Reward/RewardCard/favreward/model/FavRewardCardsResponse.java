/*
 * Favourite cards reply as Gson fills it: a status string the interactor branches on, a message
 * used in the FAIL case, and the card list under data.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardCardSummary;

import java.util.List;

public class FavRewardCardsResponse {
    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    List<RewardCardSummary> data;

    public List<RewardCardSummary> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
