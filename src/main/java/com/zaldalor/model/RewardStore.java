/*
 * Gson model of one store in a store list: address lines, brand, coordinates, distance and status
 * values, each a String. Getters alone expose the data, so it changes only through parsing.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * RewardStore model class
 *
 */
public class RewardStore implements Serializable {
    @SerializedName("address1") private String address1;
    @SerializedName("address2") private String address2;
    @SerializedName("address_block") private String address_block;
    @SerializedName("brand_logo") private String brand_logo;
    @SerializedName("brand_name") private String brand_name;
    /**
     * distance_km is a String, so sorting stores by distance needs numeric parsing; as text,
     * "12.5" sorts before "3.0" because '1' precedes '3'.
     */
    @SerializedName("distance_km") private String distance_km;
    /**
     * is_expired is text, not a boolean, and no getter interprets it.
     */
    @SerializedName("is_expired") private String is_expired;
    /**
     * Latitude and longitude are Strings, so map code must parse both and cope with null when a
     * key is absent.
     */
    @SerializedName("latitude") private String latitude;
    @SerializedName("longitude") private String longitude;
    @SerializedName("reward_program_id") private String reward_program_id;
    @SerializedName("special") private String special;
    @SerializedName("store_id") private String store_id;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress_block() {
        return address_block;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getDistance_km() {
        return distance_km;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReward_program_id() {
        return reward_program_id;
    }

    public String getSpecial() {
        return special;
    }

    public String getStore_id() {
        return store_id;
    }
}
