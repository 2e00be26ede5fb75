/*
 * Compact Gson model for a promotion in summary form, adding brand name and logo while carrying
 * fewer status fields than PromotionDetail.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * PromotionSummary model class
 *
 */
public class PromotionSummary implements Serializable {
    @SerializedName("brand_logo") private String brand_logo;
    @SerializedName("brand_name") private String brand_name;
    @SerializedName("name") private String name;
    @SerializedName("end_date") private String end_date;
    @SerializedName("promotion_id") private String promotion_id;
    @SerializedName("promotion_logo") private String promotion_logo;
    @SerializedName("redeemed_date") private String redeemed_date;
    /**
     * The Java field redeemed binds to the JSON key is_redeemed, unlike Promotion where redeemed
     * binds to redeemed, so getRedeemed here reads is_redeemed.
     */
    @SerializedName("is_redeemed") private String redeemed;

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getName() {
        return name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public String getPromotion_logo() {
        return promotion_logo;
    }

    public String getRedeemed_date() {
        return redeemed_date;
    }

    public String getRedeemed() {
        return redeemed;
    }
}
