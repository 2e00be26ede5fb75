package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the checkRedeemablePoints endpoint: whether the points can be redeemed now.
 */
public class CheckRedeemablePointsResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private boolean data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
