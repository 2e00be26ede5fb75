/*
 * Gson binds message, data and status by their JSON keys. A missing data key yields null from
 * getData, so callers that iterate the push settings must cope with null as well as an empty list.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.PushSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the getCustomerSettings endpoint: the customer's push settings.
 */
public class GetCustomerSettingsResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<PushSetting> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<PushSetting> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
