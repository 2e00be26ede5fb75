/*
 * Reply to the matching-cities call as Gson reads it. It holds a status string that
 * MatchingCitiesInteractorImpl matches against OK, AUTH_FAIL and FAIL, a message, and a Location2
 * list that stays null when absent from the JSON.
 */
package com.zaldalor.punchorello.staging.cityrequest.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.Location2;

import java.util.List;

public class MatchingCitiesResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    List<Location2> data;

    public List<Location2> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
