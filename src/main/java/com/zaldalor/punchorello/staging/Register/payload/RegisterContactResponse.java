/*
 * Holds the registration reply that Gson reads from the server. The presenter branches on status,
 * shows message on failure, and reads the customer profile from data.
 */
package com.zaldalor.punchorello.staging.Register.payload;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerProfile;

public class RegisterContactResponse {
    @SerializedName("data")
    CustomerProfile data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public CustomerProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
