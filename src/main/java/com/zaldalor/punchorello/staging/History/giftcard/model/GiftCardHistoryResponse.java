/*
 * Response body of the gift-card history call, filled by Gson from the data, message and status
 * keys. Entries reuse HistoryItem, and any key missing from the JSON leaves its field null.
 */
package com.zaldalor.punchorello.staging.History.giftcard.model;

import com.google.gson.annotations.SerializedName;

import com.zaldalor.punchorello.staging.History.items.model.HistoryItem;

import java.util.List;

public class GiftCardHistoryResponse {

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
