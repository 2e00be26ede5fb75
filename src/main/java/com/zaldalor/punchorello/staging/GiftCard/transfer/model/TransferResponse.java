/*
 * Gson target for a transfer reply: a status string that the presenter compares to OK or
 * AUTH_FAIL, a message, and the gift cards under "data".
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.GiftCard;

import java.util.List;

public class TransferResponse {

    @SerializedName("data")
    private List<GiftCard> cardList;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public List<GiftCard> getCardList() {
        return cardList;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
