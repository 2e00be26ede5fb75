/*
 * Gson target for search replies: status selects the requesters' branch, message fills ErrorInfo,
 * and in data a null list and an empty list lead to different outcomes.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardStore;

import java.util.List;

public class SearchResponse {

    @SerializedName("message")
    String message;

    @SerializedName("status")
    String status;

    @SerializedName("data")
    List<RewardStore> data;

    public List<RewardStore> getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
