/*
 * Holds app-wide feature settings that Gson fills from the JSON keys named in each
 * @SerializedName, and is Serializable so a whole instance can be written out. Only getters exist,
 * so values come solely from parsing. Every value, the on/off switches included, stays a String,
 * so callers compare the text themselves.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppSettings implements Serializable {
    /**
     * Flag-like settings arrive as text, and a key missing from the JSON leaves its field null, so
     * callers must allow for null as well as unexpected text.
     */
    @SerializedName("enable_connect_gift_card")
    private String enableConnectGiftCard;
    @SerializedName("enable_gift_card_transfer_balance")
    private String enableGiftCardTransferBalance;
    @SerializedName("enable_pin_required_to_connect_gift_card")
    private String enablePinRequiredToConnectGiftCard;
    @SerializedName("redeem_gift_card_with_receipt_code")
    private String redeemGiftCardWithReceiptCode;
    @SerializedName("set_default_gift_card")
    private String setDefaultGiftCard;
    @SerializedName("use_gift_card")
    private String useGiftCard;
    /**
     * Kept exactly as sent; this class neither validates nor parses the URL.
     */
    @SerializedName("home_screen_external_url")
    private String homeScreenExternalUrl;
    @SerializedName("promotion_email_label")
    private String promotionEmailLabel;
    @SerializedName("allow_customer_app_rating")
    private String allowCustomerAppRating;

    /**
     * Getter names copy the snake_case JSON keys rather than the field names, so search by key
     * when tracing where a setting is read.
     */
    public String getHome_screen_external_url() {
        return homeScreenExternalUrl;
    }

    public String getEnable_connect_gift_card() {
        return enableConnectGiftCard;
    }

    public String getEnable_gift_card_transfer_balance() {
        return enableGiftCardTransferBalance;
    }

    public String getEnable_pin_required_to_connect_gift_card() {
        return enablePinRequiredToConnectGiftCard;
    }

    public String getRedeem_gift_card_with_receipt_code() {
        return redeemGiftCardWithReceiptCode;
    }

    public String getSet_default_gift_card() {
        return setDefaultGiftCard;
    }

    public String getUse_gift_card() {
        return useGiftCard;
    }

    public String getPromotion_email_label() {
        return promotionEmailLabel;
    }

    public String getAllow_customer_app_rating() {
        return allowCustomerAppRating;
    }
}
