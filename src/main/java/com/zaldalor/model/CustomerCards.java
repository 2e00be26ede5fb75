/*
 * Gson model for one customer's card bundle: gift, point, punch and visit cards, promotions,
 * vendor settings and contact, all bound from JSON keys and exposed read-only. program_type is a
 * plain String beside the three reward-card objects, and nothing here checks it against which card
 * object is non-null. Because the class is Serializable, every nested type it holds must also be
 * serializable for Java serialization to succeed.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * CustomerCards model class
 *
 */
public class CustomerCards implements Serializable {
    @SerializedName("gift_card") private GiftCardSummary gift_card;
    /**
     * A primitive boolean, so a missing key leaves it false. It is stored independently of whether
     * gift_card is null.
     */
    @SerializedName("has_gift_card") private boolean has_gift_card;
    @SerializedName("point_card") private PointCard point_card;
    @SerializedName("program_type") private String program_type;
    @SerializedName("promotions") private List<Promotion> promotions;
    @SerializedName("punch_card") private PunchCard punch_card;
    @SerializedName("vendor") private BrandSettings vendor;
    @SerializedName("visit_card") private RewardPoints visit_card;
    @SerializedName("contact") private Customer contact;

    public GiftCardSummary getGift_card() {
        return gift_card;
    }

    public boolean isHas_gift_card() {
        return has_gift_card;
    }

    public PointCard getPoint_card() {
        return point_card;
    }

    public String getProgram_type() {
        return program_type;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public PunchCard getPunch_card() {
        return punch_card;
    }

    public BrandSettings getVendor() {
        return vendor;
    }

    public RewardPoints getVisit_card() {
        return visit_card;
    }

    public Customer getContact() {
        return contact;
    }
}
