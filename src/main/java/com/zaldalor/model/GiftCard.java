/*
 * Holds one gift card parsed from JSON, with the balance as a double and every other value as a
 * string. An instance can also be rebuilt from an Android Parcel through the protected constructor
 * and the static CREATOR, which read the fields back in a fixed order. Only the balance has a
 * setter.
 */
package com.zaldalor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCard implements Serializable {

    @SerializedName("balance")
    private double balance;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("expired")
    private String expired;

    @SerializedName("gift_card_id")
    private String giftCardId;

    @SerializedName("gift_card_no")
    private String giftCardNo;

    @SerializedName("is_default")
    private String isDefault;

    @SerializedName("pin_code")
    private String pinCode;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    public double getBalance() {
        return this.balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCurrency_symbol() {
        return this.currencySymbol;
    }

    /**
     * Returns the raw "expired" string, not a boolean, so any test on it must compare text.
     */
    public String isExpired() {
        return this.expired;
    }

    public String getGift_card_id() {
        return this.giftCardId;
    }

    public String getGift_card_no() {
        return this.giftCardNo;
    }

    public String getIs_default() {
        return this.isDefault;
    }

    public String getVendor_logo() {
        return this.vendorLogo;
    }

    public String getVendor_name() {
        return this.vendorName;
    }

    /**
     * Reads one double and then nine strings, in declaration order. Whatever wrote the Parcel must
     * use the same order and types, or each value lands in the wrong field.
     */
    protected GiftCard(Parcel in) {
        balance = in.readDouble();
        currencySymbol = in.readString();
        expired = in.readString();
        giftCardId = in.readString();
        giftCardNo = in.readString();
        isDefault = in.readString();
        pinCode = in.readString();
        vendorId = in.readString();
        vendorLogo = in.readString();
        vendorName = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray returns an array of
     * the requested size with every slot null.
     */
    public static final Parcelable.Creator<GiftCard> CREATOR = new Parcelable.Creator<GiftCard>() {
        @Override
        public GiftCard createFromParcel(Parcel in) {
            return new GiftCard(in);
        }

        @Override
        public GiftCard[] newArray(int size) {
            return new GiftCard[size];
        }
    };
}
