/*
 * Gson target for the wallet reply. RewardCardPresenter branches on the status string, shows the
 * message on FAIL, and passes the data list to the view as the card list.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardCardSummary;

import java.util.List;

public class MyWalletResponse {
    @SerializedName("data")
    List<RewardCardSummary> rewardCards;
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;

    public List<RewardCardSummary> getData() {
        return rewardCards;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
