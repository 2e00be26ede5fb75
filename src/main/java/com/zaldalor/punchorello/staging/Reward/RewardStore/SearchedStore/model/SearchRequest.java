/*
 * Request body for both reward store search endpoints, serialized by Gson with the snake_case keys
 * given by SerializedName. Every field, including coordinates, radius and paging values, is a
 * String, so callers format numbers themselves. Java serialization is enabled through
 * Serializable.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchRequest  implements Serializable {

    @SerializedName("search")
    private String search;

    @SerializedName("filter_by")
    private String filterBy;

    /**
     * The searched point; unlike my_latitude and my_longitude, this pair can be changed after
     * construction through the setters.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("radius_km")
    private String radiusKm;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("tag_id")
    private String tagId;

    @SerializedName("vendor_name")
    private String vendorName;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("my_latitude")
    private String myLatitude;

    @SerializedName("my_longitude")
    private String myLongitude;

    /**
     * Takes all thirteen values by position and all are strings, so swapping two arguments still
     * compiles; the last three are city name, then my latitude and my longitude.
     */
    public SearchRequest(String search, String filterBy, String latitude, String longitude,
                         String radiusKm, String contactId, String tagId, String vendorName,
                         String pageNo, String pageSize, String cityName,String myLatitude,String myLongitude) {
        this.search = search;
        this.filterBy = filterBy;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusKm = radiusKm;
        this.contactId = contactId;
        this.tagId = tagId;
        this.vendorName = vendorName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.cityName = cityName;
        this.myLatitude = myLatitude;
        this.myLongitude = myLongitude;
    }

    /**
     * Getter names follow the JSON keys; only filter_by and city_name can be read back.
     */
    public String getFilter_by() {
        return filterBy;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getCity_name() {
        return cityName;
    }


}
