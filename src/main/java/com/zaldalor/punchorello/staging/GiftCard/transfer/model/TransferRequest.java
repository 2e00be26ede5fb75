/*
 * Holds the five fields of a gift card balance transfer request, which Gson serializes under the
 * snake_case names in the annotations; only the two card numbers can be read back, and
 * TransferValidator uses them.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.model;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("from_gift_card_no")
    private String fromGiftCardNo;
    @SerializedName("to_gift_card_no")
    private String toGiftCardNo;
    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Fields are stored as given, with no null or format checks.
     */
    public TransferRequest(String authKey, String contactId, String fromGiftCardNo, String toGiftCardNo, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.fromGiftCardNo = fromGiftCardNo;
        this.toGiftCardNo = toGiftCardNo;
        this.vendorId = vendorId;
    }

    public String getFrom_gift_card_no() {
        return fromGiftCardNo;
    }

    public String getTo_gift_card_no() {
        return toGiftCardNo;
    }
}
