/*
 * Model passed to ApiService.setFavReward; Gson writes auth_key, contact_id, is_favorite and
 * reward_program_id, all as strings.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model;

import com.google.gson.annotations.SerializedName;

public class SetFavRewardRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("is_favorite")
    private String isFavorite;

    @SerializedName("reward_program_id")
    private String rewardProgramId;

    public SetFavRewardRequest(String authKey, String contactId, String isFavorite, String rewardProgramId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.isFavorite = isFavorite;
        this.rewardProgramId = rewardProgramId;
    }

    /**
     * Snake-case getter that the interactor reads to keep the flag for its success callback.
     */
    public String getIs_favorite() {
        return isFavorite;
    }
}
