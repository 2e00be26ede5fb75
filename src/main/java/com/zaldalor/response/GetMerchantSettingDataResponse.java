/*
 * Holds the merchant settings payload as four Gson-bound fields: module code toggles, client
 * setting strings, an AppSettings object and banners. Each field sits under a JSON key that
 * matches its field name. Getters and setters read and write those fields directly with no checks.
 * Serializable lets an instance go through Java serialization when its element types allow it.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.AppSettings;
import com.zaldalor.model.Banner;
import com.zaldalor.model.CodeToggle;

import java.io.Serializable;
import java.util.List;

public class GetMerchantSettingDataResponse implements Serializable {
    /**
     * When Gson decodes, a key missing from the JSON leaves its field null, not empty, so callers
     * null-check lists.
     */
    @SerializedName("client_modules_codes")
    private List<CodeToggle> client_modules_codes;
    @SerializedName("client_setting")
    private List<String> client_setting;
    @SerializedName("merchant_settings")
    private AppSettings merchant_settings;
    @SerializedName("banners")
    private List<Banner> banners;

    public GetMerchantSettingDataResponse(List<CodeToggle> client_modules_codes, List<String> client_setting, AppSettings merchant_settings, List<Banner> banners) {
        this.client_modules_codes = client_modules_codes;
        this.client_setting = client_setting;
        this.merchant_settings = merchant_settings;
        this.banners = banners;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<CodeToggle> getClient_modules_codes() {
        return client_modules_codes;
    }

    public void setClient_modules_codes(List<CodeToggle> client_modules_codes) {
        this.client_modules_codes = client_modules_codes;
    }

    public List<String> getClient_setting() {
        return client_setting;
    }

    public void setClient_setting(List<String> client_setting) {
        this.client_setting = client_setting;
    }

    public AppSettings getMerchant_settings() {
        return merchant_settings;
    }

    public void setMerchant_settings(AppSettings merchant_settings) {
        this.merchant_settings = merchant_settings;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
