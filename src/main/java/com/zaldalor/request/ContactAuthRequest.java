/*
 * Serializable request body with contact_id and auth_key; unlike AuthContactRequest, the
 * constructor takes the contact id first and the auth key second.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * contact auth request class
 *
 */

public class ContactAuthRequest implements Serializable {
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("auth_key")
    private String auth_key;

    public ContactAuthRequest(String contact_is, String auth_key) {
        this.contact_id = contact_is;
        this.auth_key = auth_key;
    }
}
