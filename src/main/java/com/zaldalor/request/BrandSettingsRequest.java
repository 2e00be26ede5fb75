/*
 * Request body that sends communication settings for one brand and contact, with the auth key. The
 * constructor order is auth key, brand id, contact id, settings, which matches the alphabetical
 * order of the JSON keys.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CommunicationSetting;

import java.util.List;

public class BrandSettingsRequest {

    @SerializedName("auth_key")
    private String auth_key;

    @SerializedName("brand_id")
    private String brand_id;

    @SerializedName("contact_id")
    private String contact_id;

    @SerializedName("settings")
    private List<CommunicationSetting> settings;

    public BrandSettingsRequest(String auth_key, String brand_id, String contact_id, List<CommunicationSetting> settings) {
        this.auth_key = auth_key;
        this.brand_id = brand_id;
        this.contact_id = contact_id;
        this.settings = settings;
    }

    /**
     * Each getter returns the stored reference as given; the settings list is the same instance
     * passed to the constructor, so later changes to it show here.
     */
    public String getAuth_key() {
        return auth_key;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getContact_id() {
        return contact_id;
    }

    public List<CommunicationSetting> getSettings() {
        return settings;
    }
}
