/*
 * Request body naming a promotion and a store for a contact, with the auth key, set in that
 * alphabetical key order. Unlike PromotionNotificationRequest, it does not implement Serializable.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * request for promotion store api
 *
 */
public class PromotionStoreRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("promotion_id")
    private String promotion_id;
    @SerializedName("store_id")
    private String store_id;

    public PromotionStoreRequest(String auth_key, String contact_id, String promotion_id, String store_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.promotion_id = promotion_id;
        this.store_id = store_id;
    }
}
