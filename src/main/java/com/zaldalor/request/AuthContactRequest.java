/*
 * Gson request body carrying an auth key and a contact id: the first constructor argument is
 * written under auth_key and the second under contact_id.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * Authentication request with contact_id and auth_key
 */

public class AuthContactRequest {

    @SerializedName("auth_key")
    private String auth_key;

    @SerializedName("contact_id")

    private String contact_id;

    public AuthContactRequest(String auth_id, String contact_id) {
        this.auth_key = auth_id;
        this.contact_id = contact_id;
    }
}
