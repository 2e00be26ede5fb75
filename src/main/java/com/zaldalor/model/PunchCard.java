/*
 * Punch-style reward card extending RewardProgram with punch progress and image fields. Counts
 * such as holes_punched and punches_per_card are Strings, so comparing them needs parsing first.
 * For example, with 7 of 10 punched, a text comparison of "10" with "7" puts "10" first because
 * '1' sorts before '7'.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

/**
 * PunchCard model class
 *
 */
public class PunchCard extends RewardProgram {
    /**
     * card_completed and redeemed_card are Strings too, not booleans, and no getter interprets
     * them.
     */
    @SerializedName("card_completed")
    private String card_completed;

    @SerializedName("holes_punched")
    private String holes_punched;

    @SerializedName("punch_card_style")
    private String punch_card_style;

    /**
     * Three image strings are kept apart by JSON key, punched_img, punched_marked_img and
     * unpunched_img, and are returned exactly as received.
     */
    @SerializedName("punched_img")
    private String punched_img;

    @SerializedName("punched_marked_img")
    private String punched_marked_img;

    @SerializedName("punches_per_card")
    private String punches_per_card;

    @SerializedName("redeemed_card")
    private String redeemed_card;

    @SerializedName("unpunched_img")
    private String unpunched_img;

    public String getCard_completed() {
        return card_completed;
    }

    public String getHoles_punched() {
        return holes_punched;
    }

    public String getPunch_card_style() {
        return punch_card_style;
    }

    public String getPunched_img() {
        return punched_img;
    }

    public String getPunched_marked_img() {
        return punched_marked_img;
    }

    public String getPunches_per_card() {
        return punches_per_card;
    }

    public String getRedeemed_card() {
        return redeemed_card;
    }

    public String getUnpunched_img() {
        return unpunched_img;
    }
}
