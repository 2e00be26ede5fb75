/*
 * Adds point totals and the earn and redeem rule lists to RewardProgram, all filled from JSON. The
 * point values stay strings. A rule list missing from the payload is null rather than empty, so
 * callers must check it before iterating.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardPoints extends RewardProgram {

    @SerializedName("balance_points")
    private String balancePoints;

    @SerializedName("earn_points_rule")
    private List<EarnRule> earnPointsRule;

    @SerializedName("redeem_points_rule")
    private List<RedeemRule> redeemPointsRule;

    @SerializedName("redeemed_points")
    private String redeemedPoints;

    public RewardPoints(){

    }

    public String getBalance_points() {
        return this.balancePoints;
    }

    public List<EarnRule> getEarn_points_rule() {
        return this.earnPointsRule;
    }

    public List<RedeemRule> getRedeem_points_rule() {
        return this.redeemPointsRule;
    }

    public String getRedeemed_points() {
        return this.redeemedPoints;
    }
}
