/*
 * Holds the auth key, contact id, gift card number and vendor id passed to the default-gift-card
 * API call. Gson maps each field to its snake_case JSON key, and there are no getters.
 */
package com.zaldalor.punchorello.staging.GiftCard.model;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("gift_card_no")
    private String giftCardNo;


    @SerializedName("vendor_id")
    private String vendorId;


    public TransferRequest(String authKey, String contactId, String giftCardNo, String vendorId) {


        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.vendorId = vendorId;
    }
}
