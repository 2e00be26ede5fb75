/*
 * Holds a brand's display and feature settings parsed from JSON: names, logos, contact text, a
 * currency symbol and two boolean switches. There are no setters, so values come only from parsing
 * and the getters just read them back.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandSettings implements Serializable {

    @SerializedName("address_block")
    private String addressBlock;

    /**
     * A JSON boolean. If the key is missing, the field keeps Java's default of false, so absence
     * reads the same as "not allowed".
     */
    @SerializedName("allow_reward_redeem_from_customer")
    private boolean allowRewardRedeemFromCustomer;

    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("phone_no")
    private String phoneNo;

    /**
     * Kept as a string although its neighbour use_gift_card is a boolean, so it must be tested as
     * text rather than branched on directly.
     */
    @SerializedName("redeem_giftcard_by_receipt_code")
    private String redeemGiftcardByReceiptCode;

    /**
     * A missing key also yields false here.
     */
    @SerializedName("use_gift_card")
    private boolean useGiftCard;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    /**
     * With an explicit no-argument constructor, Gson creates instances through it before filling
     * the fields.
     */
    public BrandSettings(){}

    public String getAddress_block() {
        return this.addressBlock;
    }

    public boolean isAllow_reward_redeem_from_customer() {
        return this.allowRewardRedeemFromCustomer;
    }

    public String getBrand_id() {
        return this.brandId;
    }

    public String getBrand_logo() {
        return this.brandLogo;
    }

    public String getBrand_name() {
        return this.brandName;
    }

    public String getCurrency_symbol() {
        return this.currencySymbol;
    }

    public String getPhone_no() {
        return this.phoneNo;
    }

    public String getRedeem_giftcard_by_receipt_code() {
        return this.redeemGiftcardByReceiptCode;
    }

    public boolean isUse_gift_card() {
        return this.useGiftCard;
    }

    public String getVendor_id() {
        return this.vendorId;
    }

    public String getVendor_logo() {
        return this.vendorLogo;
    }

    public String getVendor_name() {
        return this.vendorName;
    }

}
