/*
 * Base class for reward cards: PointCard and PunchCard extend it, so Gson fills these shared keys
 * for either subtype from the same JSON object. Every field is a String mapped by @SerializedName,
 * including counts and status values, and none is parsed here. Two setters exist, for is_favorite
 * and reward_card_id, and every other field changes only through parsing. Being Serializable here
 * makes both subclasses serializable too.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * RewardProgram model class
 *
 */
public class RewardProgram implements Serializable {
    @SerializedName("address_block") private String address_block;
    @SerializedName("end_date") private String end_date;
    @SerializedName("is_favorite") private String is_favorite;
    @SerializedName("program_details") private String program_details;
    @SerializedName("program_terms") private String program_terms;
    /**
     * redeemable_status stays a raw String, and no method here maps it to named states.
     */
    @SerializedName("redeemable_status") private String redeemable_status;
    @SerializedName("redeemable_thru_date") private String redeemable_thru_date;
    @SerializedName("reward_background_img") private String reward_background_img;
    @SerializedName("reward_card_id") private String reward_card_id;
    @SerializedName("reward_offering") private String reward_offering;
    @SerializedName("reward_program_id") private String reward_program_id;
    @SerializedName("reward_program_name") private String reward_program_name;
    @SerializedName("store_id") private String store_id;
    /**
     * stores_count is a String; a missing key leaves null, so code counting stores must handle
     * null as well as non-numeric text.
     */
    @SerializedName("stores_count") private String stores_count;
    @SerializedName("vendor_id") private String vendor_id;

    public String getAddress_block() {
        return address_block;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    /**
     * Inherited by both subclasses, so a point or punch card's favorite value can be changed
     * through either type.
     */
    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getProgram_details() {
        return program_details;
    }

    public String getProgram_terms() {
        return program_terms;
    }

    public String getRedeemable_status() {
        return redeemable_status;
    }

    public String getRedeemable_thru_date() {
        return redeemable_thru_date;
    }

    public String getReward_background_img() {
        return reward_background_img;
    }

    public String getReward_card_id() {
        return reward_card_id;
    }

    /**
     * Overwrites the parsed card id; subclasses inherit this, so a PointCard or PunchCard id can
     * be replaced after parsing.
     */
    public void setReward_card_id(String reward_card_id) {
        this.reward_card_id = reward_card_id;
    }

    public String getReward_offering() {
        return reward_offering;
    }

    public String getReward_program_id() {
        return reward_program_id;
    }

    public String getReward_program_name() {
        return reward_program_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStores_count() {
        return stores_count;
    }

    public String getVendor_id() {
        return vendor_id;
    }
}
