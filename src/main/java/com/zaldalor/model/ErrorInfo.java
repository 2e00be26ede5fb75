package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status and message of a server reply, handed to the listeners when a request fails. Also the
 * body of the replies that carry nothing else.
 */
public class ErrorInfo implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public ErrorInfo(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
