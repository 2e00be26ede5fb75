/*
 * Gson binds the fields by their JSON keys. Here data is one CustomerProfile2 object, and it is
 * null when the reply omits that key.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerProfile2;

import java.io.Serializable;

/**
 * Reply of the userContact endpoint: the signed-in customer's profile.
 */
public class UserContactResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private CustomerProfile2 data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public CustomerProfile2 getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
