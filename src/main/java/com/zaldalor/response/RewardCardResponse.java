/*
 * Gson binds the fields by their JSON keys, and a missing key leaves its field null. Reply classes
 * such as CurrentTransactionResponse extend this class without adding fields, so they parse the
 * same CustomerCards shape.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerCards;

import java.io.Serializable;

/**
 * Reply of the rewardCard endpoint: the cards behind one reward card.
 */
public class RewardCardResponse implements Serializable {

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
