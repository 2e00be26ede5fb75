/*
 * Envelope Gson parses from the set-password reply: a status the presenter compares with OK or
 * FAIL, a message, and the contact record under data.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import com.google.gson.annotations.SerializedName;

public class SetupPasswordResponse {

    @SerializedName("data")
    private ContactProfile data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    String status;

    public ContactProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
