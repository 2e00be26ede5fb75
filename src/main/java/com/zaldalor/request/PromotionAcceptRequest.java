/*
 * Serializable request body recording a contact's answer to a promotion at one store. The accept
 * flag is a string rather than a boolean, so its JSON value is whatever text the caller passes.
 * The constructor order is promotion id, contact id, store id, accept, auth key.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * promotion request class
 *
 *
 */

public class PromotionAcceptRequest implements Serializable {
    @SerializedName("promotion_id")
    private String promotion_id;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("store_id")
    private String store_id;
    @SerializedName("accept")
    private String accept;
    @SerializedName("auth_key")
    private String auth_key;

    public PromotionAcceptRequest(String promotion_id, String contact_id, String store_id, String accept, String auth_key) {
        this.promotion_id = promotion_id;
        this.contact_id = contact_id;
        this.store_id = store_id;
        this.accept = accept;
        this.auth_key = auth_key;
    }
}
