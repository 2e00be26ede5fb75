/*
 * Request body for the matching-cities call; Gson writes the auth key and city text under the keys
 * auth_key and city.
 */
package com.zaldalor.punchorello.staging.cityrequest.model;

import com.google.gson.annotations.SerializedName;

public class MatchingCitiesRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("city")
    private String city;

    public MatchingCitiesRequest(String authKey , String city)
    {

        this.authKey = authKey;
        this.city = city;
    }
}
