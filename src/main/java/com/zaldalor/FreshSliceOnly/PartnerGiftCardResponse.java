package com.zaldalor.FreshSliceOnly;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.GiftCardSummary;

import java.io.Serializable;

/**
 * Reply of the GetAuphanGiftCard endpoint: status, message and the gift card summary (cards,
 * stores, total balance).
 */
public class PartnerGiftCardResponse implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private GiftCardSummary data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GiftCardSummary getData() {
        return data;
    }
}
