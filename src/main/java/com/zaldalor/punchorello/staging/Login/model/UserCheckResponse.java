/*
 * Holds the Gson-mapped reply to a user check: a status string and the account data that the
 * presenter reads to pick the next screen.
 */
package com.zaldalor.punchorello.staging.login.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.UserAccount;

import java.io.Serializable;

public class UserCheckResponse implements Serializable{
   @SerializedName("status")
    private String status;

    public UserAccount getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("data")
    private UserAccount data;
}
