package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerCards;

import java.io.Serializable;

/**
 * Reply of the currentTransaction endpoint: the cards of the customer's latest transaction.
 */
public class CurrentTransactionResponse implements Serializable {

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
