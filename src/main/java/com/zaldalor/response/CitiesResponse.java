/*
 * Gson fills message, data and status from the reply's JSON keys of the same names. A key missing
 * from the reply leaves its field null, so data can be null rather than an empty list.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.City;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the cities endpoint: the city names of one state.
 */
public class CitiesResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<City> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<City> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
