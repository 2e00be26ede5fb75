/*
 * Holds the message and status text that Gson reads from the "message" and "status" keys of a
 * server reply.
 */
package com.zaldalor.punchorello.staging.GiftCard.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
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
