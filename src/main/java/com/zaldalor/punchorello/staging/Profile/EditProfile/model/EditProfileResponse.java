/*
 * Holds the status and message Gson reads from an edit-contact reply; the requester uses the
 * status to pick success, retry or error.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditProfileResponse implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
