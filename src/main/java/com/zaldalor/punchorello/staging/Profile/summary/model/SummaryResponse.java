/*
 * Gson-mapped card summary reply; the presenter reads data when status is OK and passes message
 * with status to the view otherwise.
 */
package com.zaldalor.punchorello.staging.Profile.summary.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CardSummary;

import java.io.Serializable;

public class SummaryResponse implements Serializable{

    @SerializedName("data")
    private CardSummary data;
    @SerializedName("message")
    private String message;
    /**
     * Compared case-insensitively against OK and AUTH_FAIL.
     */
    @SerializedName("status")
    private String status;

    public CardSummary getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
