/*
 * Decides whether a reward program's balance is enough to redeem by comparing it with the points
 * of the first redeem rule. PointCard is cast directly; anything else is cast to RewardPoints, so
 * any other subtype throws ClassCastException. The balance must parse as an int, and an empty rule
 * list throws.
 */
package com.zaldalor.config;

import com.zaldalor.model.PointCard;
import com.zaldalor.model.RewardPoints;
import com.zaldalor.model.RewardProgram;

public class RedeemPointsChecker {

    /*Get info from the Redeem point rule*/
    public boolean isPointRedeemable(RewardProgram rewardProgram) {
        boolean allow = false;
        int point;
        Double minimum_balance;
        if (rewardProgram instanceof PointCard) {
            point = Integer.parseInt(((PointCard) rewardProgram).getBalance_points());
            minimum_balance = Double.parseDouble((((PointCard) rewardProgram).getRedeem_points_rule().get(0).getPoints()));
        } else {
            point = Integer.parseInt((((RewardPoints) rewardProgram).getBalance_points()));
            minimum_balance = Double.parseDouble(((RewardPoints) rewardProgram).getRedeem_points_rule().get(0).getPoints());
        }
        // The balance is compared against the rule minimum without truncating it.
        if (point >= minimum_balance) {
            allow = true;
        }

        return allow;
    }
}
