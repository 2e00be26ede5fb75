/*
 * Describes one store as Gson parses it from JSON keys such as store_id and distance_km, and is
 * Serializable so a whole instance can be written out. Every field, coordinates and distance
 * included, is a String, so callers convert numbers themselves.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreInfo2 implements Serializable {
    @SerializedName("address_block")
    private String addressBlock;

    /**
     * Coordinates stay text; converting with Double.parseDouble throws on null or non-numeric
     * values, so check before parsing.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("open_time")
    private String openTime;

    @SerializedName("phone")
    private String phone;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("store_name")
    private String storeName;

    /**
     * The distance comes as text in the JSON; this class does no arithmetic on it.
     */
    @SerializedName("distance_km")
    private String distanceKm;

    public String getAddress_block() {
        return addressBlock;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOpen_time() {
        return openTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getStore_id() {
        return storeId;
    }

    public String getStore_logo() {
        return storeLogo;
    }

    public String getStore_name() {
        return storeName;
    }

    public String getDistance_km() {
        return distanceKm;
    }
}
