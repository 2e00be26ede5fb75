/*
 * Point-based reward card built on RewardProgram's shared fields, adding point totals and the
 * lists of earn and redeem rules, all Gson-bound. Point totals are Strings as received, so
 * arithmetic on them needs parsing first.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * PointCard model class
 *
 */
public class PointCard extends RewardProgram {
    @SerializedName("balance_points")
    private String balance_points;

    @SerializedName("earn_points_rule")
    private List<EarnRule> earn_points_rule;

    @SerializedName("redeem_points_rule")
    private List<RedeemRule> redeem_points_rule;

    @SerializedName("redeemed_points")
    private String redeemed_points;

    public String getBalance_points() {
        return balance_points;
    }

    /**
     * The only setter in this subclass, so the balance is its one field that can be overwritten
     * after parsing.
     */
    public void setBalance_points(String balance_points) {
        this.balance_points = balance_points;
    }

    public List<EarnRule> getEarn_points_rule() {
        return earn_points_rule;
    }

    public List<RedeemRule> getRedeem_points_rule() {
        return redeem_points_rule;
    }

    public String getRedeemed_points() {
        return redeemed_points;
    }
}
