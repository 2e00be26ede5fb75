/*
 * Wraps a single city name parsed from the "city_name" key. The name is null when the key is
 * absent.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable  {

    @SerializedName("city_name")
    private String cityName;

    public City(){

    }

    public String getCity_name() {
        return this.cityName;
    }
}
