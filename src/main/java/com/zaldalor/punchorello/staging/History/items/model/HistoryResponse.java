/*
 * Response body of the general history call, with the same data, message and status shape as the
 * gift-card response; Gson leaves absent keys null.
 */
package com.zaldalor.punchorello.staging.History.items.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryResponse {

    @SerializedName("data")
    private List<HistoryItem> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<HistoryItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
