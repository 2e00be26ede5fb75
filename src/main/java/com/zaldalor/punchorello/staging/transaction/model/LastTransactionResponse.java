/*
 * Holds the last-transaction reply: a status that TransactionRequesterImpl compares with OK,
 * AUTH_FAIL and FAIL, a message shown on FAIL, and the CustomerCards data passed on with OK.
 */
package com.zaldalor.punchorello.staging.transaction.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerCards;

import java.io.Serializable;

public class LastTransactionResponse implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private CustomerCards data;

    public CustomerCards getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
