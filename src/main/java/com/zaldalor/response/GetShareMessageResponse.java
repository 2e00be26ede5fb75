/*
 * Gson binds message, data and status by their JSON keys. Here data is a single RewardCardLink
 * object, not a list, and it stays null when the reply lacks that key.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardCardLink;

import java.io.Serializable;

/**
 * Reply of the getShareMessage endpoint: the program name and link to share.
 */
public class GetShareMessageResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private RewardCardLink data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public RewardCardLink getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
