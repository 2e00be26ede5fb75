/*
 * Request body for paying with a gift card: amount and tips, the card number, store and vendor
 * ids, plus the auth key and contact id, all held as strings under their annotated JSON keys. The
 * constructor order matches the alphabetical order of those keys.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * request for gift card payment
 *
 */

public class GiftCardPaymentRequest {
    @SerializedName("amount")
    private String amount;
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("gift_card_no")
    private String gift_card_no;
    @SerializedName("store_id")
    private String store_id;
    @SerializedName("tips")
    private String tips;
    @SerializedName("vendor_id")
    private String vendor_id;

    public GiftCardPaymentRequest(String amount, String auth_key, String contact_id, String gift_card_no, String store_id, String tips, String vendor_id) {
        this.amount = amount;
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.gift_card_no = gift_card_no;
        this.store_id = store_id;
        this.tips = tips;
        this.vendor_id = vendor_id;
    }

    /**
     * Only amount and tips have getters, and both return the raw strings as passed, with no
     * parsing.
     */
    public String getAmount() {
        return amount;
    }

    public String getTips() {
        return tips;
    }
}
