/*
 * Gson model for a single promotion's full detail: brand, store, coupon and redemption fields on
 * top of the keys Promotion also carries. It shares several keys with Promotion but is a separate
 * class, so those common fields are declared twice and must be kept consistent by hand. Everything
 * is a String except one primitive boolean. in_my_promotion is the only field with a setter, so it
 * is the only one changeable after parsing.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * PromotionDetail model class
 *
 */
public class PromotionDetail implements Serializable {
    @SerializedName("address_block") private String address_block;
    /**
     * A primitive boolean, so an absent key yields false rather than null.
     */
    @SerializedName("allow_promotion_redeem_from_customer") private boolean allow_promotion_redeem_from_customer;
    @SerializedName("brand_logo") private String brand_logo;
    @SerializedName("brand_name") private String brand_name;
    @SerializedName("description") private String description;
    @SerializedName("end_date") private String end_date;
    /**
     * Same key as in Promotion; the two copies are independent fields in separate classes.
     */
    @SerializedName("in_my_promotion") private String in_my_promotion;
    @SerializedName("name") private String name;
    @SerializedName("promotion_id") private String promotion_id;
    @SerializedName("promotion_logo") private String promotion_logo;
    @SerializedName("promotion_only") private String promotion_only;
    @SerializedName("redeemed") private String redeemed;
    @SerializedName("redeemed_date") private String redeemed_date;
    /**
     * The annotation string must match the JSON key character for character, and the field and
     * getter reuse its spelling.
     */
    @SerializedName("redeemption_type_message") private String redeemption_type_message;
    @SerializedName("store_id") private String store_id;
    /**
     * coupon_code appears only in this promotion model, not in Promotion or PromotionSummary.
     */
    @SerializedName("coupon_code") private String coupon_code;

    public String getAddress_block() {
        return address_block;
    }

    public boolean isAllow_promotion_redeem_from_customer() {
        return allow_promotion_redeem_from_customer;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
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

    /**
     * Lets the in_my_promotion value be changed after parsing without refetching the detail.
     */
    public void setIn_my_promotion(String in_my_promotion) {
        this.in_my_promotion = in_my_promotion;
    }

    public String getName() {
        return name;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_logo() {
        return promotion_logo;
    }

    public String getPromotion_only() {
        return promotion_only;
    }

    public String getRedeemed() {
        return redeemed;
    }

    public String getRedeemed_date() {
        return redeemed_date;
    }

    public String getRedeemption_type_message() {
        return redeemption_type_message;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }
}
