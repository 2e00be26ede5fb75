/*
 * Request body holding auth_key and contact_id, set in that order by the constructor and written
 * under those JSON keys.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

public class AuthKeyContactRequest {
    @SerializedName("auth_key")
    String auth_key;

    @SerializedName("contact_id")
    String contact_id;

    public AuthKeyContactRequest(String auth_key, String contact_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
    }
}
