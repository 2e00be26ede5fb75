/*
 * Request body naming a store for a contact, with the auth key, set in the order auth key, contact
 * id, store id and written under the matching JSON keys.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

public class StoreContactRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("store_id")
    private String store_id;

    public StoreContactRequest(String auth_key, String contact_id, String store_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.store_id = store_id;
    }
}
