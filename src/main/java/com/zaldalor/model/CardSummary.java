/*
 * Holds three card counts from JSON as strings, so callers must parse them before any arithmetic.
 * A missing key gives null, not zero.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardSummary implements Serializable  {

    @SerializedName("redeemed_cards")
    private String redeemedCards;

    @SerializedName("redeemable_cards")
    private String redeemableCards;

    @SerializedName("total_cards")
    private String totalCards;

    /**
     * The empty constructor lets Gson instantiate the class before it fills the fields.
     */
    public CardSummary() { }

    public String getRedeemed_cards() {
        return this.redeemedCards;
    }

    public String getRedeemable_cards() {
        return this.redeemableCards;
    }

    public String getTotal_cards() {
        return this.totalCards;
    }
}
