package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the setPromotionRedeemedByClient endpoint: the redeemed date.
 */
public class SetPromotionRedeemedByClientResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private String data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
