/*
 * Gson model of one promotion: name, description, dates, logo and redemption state, all Strings
 * taken straight from JSON. Only in_my_promotion has a setter, so it is the one field callers can
 * change after parsing. Because every field is a String, Java serialization needs nothing further.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Promotion model class
 *
 */
public class Promotion implements Serializable {
    @SerializedName("name") private String name;
    @SerializedName("description") private String description;
    @SerializedName("end_date") private String end_date;
    /**
     * A flag-like value kept as a String; the code never parses it, so the accepted values are
     * whatever producers and callers agree on.
     */
    @SerializedName("in_my_promotion") private String in_my_promotion;
    @SerializedName("promotion_id") private String promotion_id;
    @SerializedName("promotion_logo") private String promotion_logo;
    /**
     * redeemed is likewise a String rather than a boolean.
     */
    @SerializedName("redeemed") private String redeemed;
    @SerializedName("redeemed_date") private String redeemed_date;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIn_my_promotion() {
        return in_my_promotion;
    }

    public void setIn_my_promotion(String in_my_promotion) {
        this.in_my_promotion = in_my_promotion;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_logo() {
        return promotion_logo;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public String getRedeemed_date() {
        return redeemed_date;
    }
}
