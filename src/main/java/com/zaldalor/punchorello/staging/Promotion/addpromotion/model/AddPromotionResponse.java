/*
 * Reply to the add call, filled by Gson from the message and status keys; callers branch on
 * status.
 */
package com.zaldalor.punchorello.staging.Promotion.addpromotion.model;

import com.google.gson.annotations.SerializedName;

public class AddPromotionResponse {

    private @SerializedName("message") String message;
    private @SerializedName("status") String status;

    public String getMessage() {
        return message;
    }


    public String getStatus() {
        return status;
    }

}
