/*
 * Reply body read by Gson from "message" and "status". The presenter branches on status "OK" or
 * "FAIL" and passes message to the screen.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    private String status;
}
