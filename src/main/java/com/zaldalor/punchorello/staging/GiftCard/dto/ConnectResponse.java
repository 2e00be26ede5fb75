/*
 * Reply body for the connect call: a status that the presenter compares case-insensitively against
 * OK and AUTH_FAIL, and a message it passes on to the view.
 */
package com.zaldalor.punchorello.staging.GiftCard.dto;

import com.google.gson.annotations.SerializedName;

public class ConnectResponse
{
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;


    /**
     * @return
     * The Message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @return
     * The Status
     */
    public String getStatus() {
        return status;
    }
}
