/*
 * Request body that sends a list of Interest objects for one brand and contact, with the auth key;
 * Gson writes each field under its annotated key, and the list becomes a JSON array of nested
 * objects.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.Interest;

import java.util.List;

public class BrandInterestsRequest {

    @SerializedName("auth_key")
    private String auth_key;

    @SerializedName("brand_id")
    private String brand_id;

    @SerializedName("contact_id")
    private String contact_id;

    @SerializedName("interests")
    private List<Interest> interests;

    public BrandInterestsRequest(String auth_key, String brand_id, String contact_id, List<Interest> interests) {
        this.auth_key = auth_key;
        this.brand_id = brand_id;
        this.contact_id = contact_id;
        this.interests = interests;
    }
}
