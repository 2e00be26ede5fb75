/*
 * Reply payload holding only the reward card id, read by Gson from reward_card_id. It is
 * Serializable so it can travel inside RewardCardResponse2.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.card.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardCardData implements Serializable
{
    @SerializedName("reward_card_id")
    private String rewardCardId;

    public String getReward_card_id()
    {
        return rewardCardId;
    }

}
