/*
 * Holds a gift card number and receipt code. Without @SerializedName, Gson matches the field names
 * as written.
 */
package com.zaldalor.model;

public class GiftCardInfo {
    private String gift_card_no;
    private String receipt_code;

    public String getGift_card_no() {
        return gift_card_no;
    }

    public String getReceipt_code() {
        return receipt_code;
    }
}
