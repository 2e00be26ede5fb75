/*
 * Reply to a reward card request, filled by Gson with the card data, a message and a status
 * string. It is Serializable, so it can be put in an Intent or Bundle extra.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.card.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardResponse2 implements Serializable
{

    @SerializedName("data")
    private RewardCardData data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public RewardCardData getData()
    {
        return data;
    }

    public String getMessage()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }
}
