/*
 * Gson model for one reward card in a summary list: brand, card and program ids, logos, expiry and
 * redemption figures, all Strings. is_favorite is the only field with a setter, so it is the only
 * value changeable after parsing. The class is Serializable, and since every field is a String,
 * nothing else is needed for that.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * RewardCardSummary model class
 *
 */
public class RewardCardSummary implements Serializable {
    @SerializedName("brand_logo") private String brand_logo;
    @SerializedName("brand_name") private String brand_name;
    @SerializedName("end_date") private String end_date;
    /**
     * Kept as an unparsed String; this class fixes no unit or format for it.
     */
    @SerializedName("expiring_in") private String expiring_in;
    @SerializedName("is_favorite") private String is_favorite;
    @SerializedName("redeemable_thru") private String redeemable_thru;
    /**
     * redeemable_value and redeemed_count are Strings, so numeric use needs parsing, and a missing
     * key leaves null rather than 0.
     */
    @SerializedName("redeemable_value") private String redeemable_value;
    @SerializedName("redeemed_count") private String redeemed_count;
    /**
     * The card id and the program id are separate keys; RewardProgram carries both keys as well.
     */
    @SerializedName("reward_card_id") private String reward_card_id;
    @SerializedName("reward_logo_img") private String reward_logo_img;
    @SerializedName("reward_program_id") private String reward_program_id;
    @SerializedName("reward_program_name") private String reward_program_name;

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getExpiring_in() {
        return expiring_in;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    /**
     * Overwrites the parsed favorite value in place; nothing here sends the change anywhere.
     */
    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getRedeemable_thru() {
        return redeemable_thru;
    }

    public String getRedeemable_value() {
        return redeemable_value;
    }

    public String getRedeemed_count() {
        return redeemed_count;
    }

    public String getReward_card_id() {
        return reward_card_id;
    }

    public String getReward_logo_img() {
        return reward_logo_img;
    }

    public String getReward_program_id() {
        return reward_program_id;
    }

    public String getReward_program_name() {
        return reward_program_name;
    }
}
