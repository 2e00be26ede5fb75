/*
 * Serializable request body pairing a country code with a state code, in that constructor order;
 * CitiesPresenter hands it to the service's citiesList call.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * request for cities list api
 */

public class LocationRequest implements Serializable {
    public LocationRequest(String country_code, String state_code) {
        this.country_code = country_code;
        this.state_code = state_code;
    }

    @SerializedName("country_code")
    private String country_code;

    @SerializedName("state_code")
    private String state_code;


}
