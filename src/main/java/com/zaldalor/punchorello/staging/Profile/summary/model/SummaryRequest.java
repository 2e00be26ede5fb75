/*
 * Gson request body for the card summary call, carrying the auth key and contact id under
 * snake_case JSON names.
 */
package com.zaldalor.punchorello.staging.Profile.summary.model;

import com.google.gson.annotations.SerializedName;

public class SummaryRequest {
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;

    public SummaryRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }


}
