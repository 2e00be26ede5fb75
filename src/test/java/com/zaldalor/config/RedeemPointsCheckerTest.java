package com.zaldalor.config;

import com.google.gson.Gson;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RewardPoints;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The redeem check of flavour 1: a balance redeems from the first rule's points (whole points). */
public class RedeemPointsCheckerTest {

    private static final String RULES = "\"redeem_points_rule\":[{\"points\":\"50\"},{\"points\":\"20\"}]";

    @Test
    public void balanceMustReachTheFirstRule() {
        RedeemPointsChecker checker = new RedeemPointsChecker();
        Gson gson = new Gson();
        assertTrue(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"50\"," + RULES + "}", PointCard.class)));
        assertFalse(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"49\"," + RULES + "}", PointCard.class)));
        assertFalse(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"30\"," + RULES + "}", RewardPoints.class)));
        assertTrue(checker.isPointRedeemable(gson.fromJson("{\"balance_points\":\"99\",\"redeem_points_rule\":[{\"points\":\"99.9\"}]}", RewardPoints.class)));
    }
}
