/*
 * Gson-mapped banner record: each JSON key binds to a field through @SerializedName, and only the
 * item list and a toString dump are exposed. It implements Serializable, but Java serialization
 * also needs each Banner2 in banner_items to be serializable, or writing the object throws.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable{

    @SerializedName("banner_id")
    private String banner_id;

    @SerializedName("end_date")
    private String end_date;

    @SerializedName("banner_items")
    private List<Banner2> banner_items;

    @SerializedName("vendor_org_id")
    private String vendor_org_id;

    @SerializedName("banner_name")
    private String banner_name;

    @SerializedName("start_date")
    private String start_date;

    /**
     * banners is a single String, separate from the banner_items list.
     */
    @SerializedName("banners")
    private String banners;

    public List<Banner2> getBanner_items(){
        return banner_items;
    }

    @Override
    public String toString() {
        // Prints all seven fields; banner_items appears through the list's own toString, which
        // calls each Banner2's toString.
        return "ClassPojo [banner_id = "+ banner_id +", end_date = "+ end_date +", banner_items = "+ banner_items +", vendor_org_id = "+ vendor_org_id +", banner_name = "+ banner_name +", start_date = "+ start_date +", banners = "+ banners +"]";
    }
}
