/*
 * Pairs a description of how points are earned with the point amount, both kept as strings read
 * from JSON.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EarnRule implements Serializable  {

    @SerializedName("earn_description")
    private String earnDescription;

    @SerializedName("points")
    private String  points;

    public String getEarn_description() {
        return this.earnDescription;
    }

    public String getPoints() {
        return this.points;
    }
}
