/*
 * Serializable request body with auth key, contact id and store id; it has the same fields and
 * constructor order as StoreContactRequest and differs only in implementing Serializable.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreSessionRequest implements Serializable {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("store_id")
    private String store_id;

    public StoreSessionRequest(String auth_key, String contact_id, String store_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.store_id = store_id;
    }
}
