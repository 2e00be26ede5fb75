/*
 * Gson-bound pair of strings for a connected card: its connection date and card number. There are
 * no setters, so the fields are filled by Gson's reflection.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

/**
 * ConnectedCard model class
 *
 */
public class ConnectedCard {

    @SerializedName("connected_date")
    private String connected_date;

    @SerializedName("reward_card_number")
    private String reward_card_number;

    public String getConnected_date() {
        return connected_date;
    }

    public String getReward_card_number() {
        return reward_card_number;
    }
}
