/*
 * Reply to the reward card list request, filled by Gson with the card list from the data key plus
 * a message and a status string.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.ConnectedCard;

import java.util.List;

public class RewardCardListResponse
{
    @SerializedName("data")
    private List<ConnectedCard> rewardCardList;

    @SerializedName("message")
    private String message;

    /**
     * RewardCardListPresenterImpl.onResponse branches on this value: OK, AUTH_FAIL, Server/Network
     * Issue, or anything else.
     */
    @SerializedName("status")
    private String status;



    public List<ConnectedCard> getRewardCardList()
    {
        return rewardCardList;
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
