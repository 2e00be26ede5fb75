/*
 * Holds one country's code, name, culture info, currency, phone code and state flag, all as
 * strings set by the constructor. Only the code, name and phone code have getters.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable  {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("country_name")
    private String countryName;

    @SerializedName("culture_info")
    private String cultureInfo;

    @SerializedName("currency")
    private String currency;

    @SerializedName("phone_code")
    private String phoneCode;

    /**
     * A string, not a boolean, so it must be compared as text.
     */
    @SerializedName("state_enabled")
    private String stateEnabled;

    /**
     * Takes six positional strings. Each call site must follow this exact order, because swapped
     * arguments still compile.
     */
    public Country(String countryCode, String countryName, String cultureInfo, String currency, String phoneCode, String stateEnabled){
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.cultureInfo = cultureInfo;
        this.currency = currency;
        this.phoneCode = phoneCode;
        this.stateEnabled = stateEnabled;
    }

    public String getCountry_code() {
        return this.countryCode;
    }

    public String getCountry_name() {
        return this.countryName;
    }

    public String getPhone_code() {
        return this.phoneCode;
    }

}
