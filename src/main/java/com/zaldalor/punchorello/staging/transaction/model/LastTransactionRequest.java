/*
 * Carries the auth key and contact id for the last-transaction call, named auth_key and contact_id
 * when serialized by Gson.
 */
package com.zaldalor.punchorello.staging.transaction.model;

import com.google.gson.annotations.SerializedName;

public class LastTransactionRequest {
    @SerializedName("auth_key")
    String authKey;
    @SerializedName("contact_id")
    String contactId;

    public LastTransactionRequest(String authKey, String contactId) {
        this.authKey = authKey;
        this.contactId = contactId;
    }
}
