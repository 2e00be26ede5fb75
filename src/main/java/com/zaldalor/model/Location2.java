/*
 * Carries a city, state and country in a form Gson maps to snake_case JSON keys, built either by
 * Gson or by the four-argument constructor.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

public class Location2 {
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("state_code")
    private String stateCode;

    /**
     * Arguments go in field order: city, country code, country name, state code; since all four
     * are Strings, swapping two still compiles.
     */
    public Location2(String cityName, String countryCode, String countryName, String stateCode) {
        this.cityName = cityName;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.stateCode = stateCode;
    }

    public String getCity_name() {
        return cityName;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getState_code() {
        return stateCode;
    }
}
