/*
 * Gson-bound pair of a program name and its reward card URL, read-only after parsing.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardLink {
    @SerializedName("program_name") private String program_name;
    @SerializedName("reward_card_url") private String reward_card_url;

    public String getProgram_name() {
        return program_name;
    }

    public String getReward_card_url() {
        return reward_card_url;
    }
}
