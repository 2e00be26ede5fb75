/*
 * Top-level brand-settings reply that Gson fills from data, message and status; the presenter
 * branches on status and wraps message and status into an ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandSettingResponse implements Serializable {

    @SerializedName("data")
    private BrandSettingData data;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public BrandSettingData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
