/*
 * Gson binds message, data and status by their JSON keys. A missing data key leaves getData null
 * rather than empty, and Serializable lets the reply travel in an Intent.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.StateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the states endpoint: the states of one country.
 */
public class StatesResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<StateInfo> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<StateInfo> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
