/*
 * Gson binds the three fields by their JSON keys. If the reply has no data key, getData returns
 * null, not an empty list. Being Serializable, the reply can be carried in an Intent or Bundle.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.Country;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the countries endpoint: every country the app offers.
 */
public class CountriesResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Country> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<Country> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
