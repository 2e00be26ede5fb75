/*
 * Serializable redemption rule holding an amount, a points value and a description, all Strings.
 * Gson can bind it from JSON, or callers can build it directly through the constructor.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * RedeemRule model class
 *
 */
public class RedeemRule implements Serializable {
    @SerializedName("amount")
    private String amount;
    @SerializedName("points")
    private String points;
    @SerializedName("redeem_description")
    private String redeem_description;

    // Constructor.
    public RedeemRule(String amount, String points, String redeem_description) {
        // Argument order is amount, points, description; passing points first would silently swap
        // the two numeric strings.
        this.amount = amount;
        this.points = points;
        this.redeem_description = redeem_description;
    }

    public String getAmount() {
        return amount;
    }

    public String getPoints() {
        return points;
    }

    public String getRedeem_description() {
        return redeem_description;
    }
}
