/*
 * Gson binds the fields by their JSON keys. A missing key leaves its field null, and Serializable
 * lets the reply go into an Intent or Bundle.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.GiftCard;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the getGiftCard endpoint: the customer's gift cards.
 */
public class GetGiftCardResponse implements Serializable {

    @SerializedName("message")
    private String message;
    /**
     * The list arrives under the JSON key data but is read through getCards.
     */
    @SerializedName("data")
    private List<GiftCard> cards;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<GiftCard> getCards() {
        return cards;
    }

    public String getStatus() {
        return status;
    }
}
