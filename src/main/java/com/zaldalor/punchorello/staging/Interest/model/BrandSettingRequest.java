/*
 * Carries the values sent to the brand-settings endpoint; Gson writes the four fields under the
 * auth_key, brand_id, contact_id and get keys, and the getters read back three of them.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import com.google.gson.annotations.SerializedName;

public class BrandSettingRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("contact_id")
    private String contactId;

    /**
     * Serialized under the key get and set only through the constructor.
     */
    @SerializedName("get")
    private String getParam;

    public BrandSettingRequest(String authKey, String brandId, String contactId,String getParam) {
        this.authKey = authKey;
        this.brandId = brandId;
        this.contactId = contactId;
        this.getParam = getParam;
    }

    public String getAuth_key() {
        return authKey;
    }

    public String getBrand_id() {
        return brandId;
    }

    public String getContact_id() {
        return contactId;
    }
}
