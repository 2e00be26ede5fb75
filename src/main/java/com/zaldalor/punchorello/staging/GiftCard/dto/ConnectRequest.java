/*
 * Request body for the connect call; each @SerializedName gives the snake_case Gson key its field
 * is written under.
 */
package com.zaldalor.punchorello.staging.GiftCard.dto;

import com.google.gson.annotations.SerializedName;

public class ConnectRequest
{

    @SerializedName("auth_key")
  private String authKey;
    @SerializedName("contact_id")
  private String contactId;
    @SerializedName("gift_card_no")
   private String giftCardNo;
    @SerializedName("pin_code")
   private String pinCode;
    @SerializedName("vendor_id")
   private String vendorId;

    public ConnectRequest(String authKey, String contactId, String giftCardNo, String pinCode, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.giftCardNo = giftCardNo;
        this.pinCode = pinCode;
        this.vendorId = vendorId;
    }

    /**
     * Only the card number and PIN have getters, used by the validators; their names follow the
     * JSON keys rather than the field names.
     */
    public String getGift_card_no() {
        return this.giftCardNo;
    }

    public String getPin_code() {
        return this.pinCode;
    }
}
