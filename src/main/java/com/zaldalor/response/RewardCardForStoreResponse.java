package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerCards;

import java.io.Serializable;

/**
 * Reply of the rewardCardForStore endpoint: the customer's cards at one store.
 */
public class RewardCardForStoreResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CustomerCards data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public CustomerCards getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
