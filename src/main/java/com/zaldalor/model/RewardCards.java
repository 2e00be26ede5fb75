/*
 * Gson holder of one card per kind, punch, point and visit, plus a program_type string. Getters
 * rename each card; for example, point_card is read through getPointRewardCard.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

/**
 * RewardCards model class
 */
public class RewardCards {

    /**
     * Nothing in this class checks program_type against which card object is non-null.
     */
    @SerializedName("program_type")
    private String program_type;

    @SerializedName("punch_card")
    private PunchCard punch_card;

    @SerializedName("point_card")
    private PointCard point_card;

    @SerializedName("visit_card")
    private RewardPoints visit_card;

    public PointCard getPointRewardCard() {
        return point_card;
    }

    public String getProgram_type() {
        return program_type;
    }
    public PunchCard getPunchRewardCard() {
        return punch_card;
    }

    public RewardPoints getVisitRewardCard() {
        return visit_card;
    }
}
