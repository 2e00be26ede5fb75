/*
 * Receives the phone-check reply; Gson fills the fields from the data, message and status keys,
 * and the presenter branches on status before reading data or message.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.UserAccount;

public class CheckPhoneNoResponse {
    @SerializedName("data")
    private UserAccount data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    public UserAccount getData(){
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
