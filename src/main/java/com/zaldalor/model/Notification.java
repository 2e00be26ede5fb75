/*
 * Holds one notification parsed from JSON, with dates, ids and the viewed state all kept as
 * strings. Every field is read-only except viewed, which a caller can overwrite on this object.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable  {

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("current_utc")
    private String currentUtc;

    @SerializedName("message")
    private String message;

    @SerializedName("notification_id")
    private String notificationId;

    @SerializedName("relative_id")
    private String relativeId;

    @SerializedName("source_type")
    private String sourceType;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("viewed")
    private String viewed;

    public Notification() {
    }

    public String getBrand_name() {
        return this.brandName;
    }

    public String getCreated_date() {
        return this.createdDate;
    }

    public String getCurrent_utc() {
        return this.currentUtc;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNotification_id() {
        return this.notificationId;
    }

    public String getRelative_id() {
        return this.relativeId;
    }

    public String getSource_type() {
        return this.sourceType;
    }

    public String getStore_id() {
        return this.storeId;
    }

    public String getViewed() {
        return this.viewed;
    }

    /**
     * Accepts any string. The new value lives only in this object, and this class sends it
     * nowhere.
     */
    public void setViewed(String viewed) {
        this.viewed = viewed;
    }
}
