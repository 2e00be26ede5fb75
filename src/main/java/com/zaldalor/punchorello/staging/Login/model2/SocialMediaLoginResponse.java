/*
 * Gson target for the social login reply: status picks the outcome in SocialMediaLoginPresenter,
 * message carries the server's text for FAIL, and data holds the profile read on OK.
 */
package com.zaldalor.punchorello.staging.login.model2;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CustomerProfileAlt;

public class SocialMediaLoginResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    CustomerProfileAlt data;

    public CustomerProfileAlt getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
