/*
 * Carries one banner entry parsed from JSON. Every value, including the duration and both dates,
 * stays a string exactly as received, and only four fields have getters.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner2 implements Serializable {

    @SerializedName("banner_id")
    private String bannerId;

    @SerializedName("duration")
    private String duration;

    @SerializedName("source_id")
    private String sourceId;

    @SerializedName("banner_item_image")
    private String bannerItemImage;

    @SerializedName("banner_type")
    private String bannerType;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("banner_item_id")
    private String bannerItemId;

    @SerializedName("banner_item_name")
    private String bannerItemName;

    @SerializedName("source_name")
    private String sourceName;

    public String getDuration() {
        return duration;
    }

    public String getSource_id() {
        return sourceId;
    }

    public String getBanner_item_image() {
        return bannerItemImage;
    }

    public String getBanner_type() {
        return bannerType;
    }

    /**
     * Lists all ten fields under the label "ClassPojo", in an order different from the field
     * declarations. Null fields print as the text "null", so the output does not show which keys
     * were missing.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [banner_id = "+bannerId+", end_date = "+endDate+", duration = "+duration+", banner_item_id = "+bannerItemId+", banner_item_name = "+bannerItemName+", source_id = "+sourceId+", source_name = "+sourceName+", banner_item_image = "+bannerItemImage+", banner_type = "+bannerType+", start_date = "+startDate+"]";
    }
}
