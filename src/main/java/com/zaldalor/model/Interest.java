/*
 * Represents one selectable interest with an id, a name and an enable flag. The flag is the only
 * mutable part, so a caller can toggle it on an existing object and read the changed state back
 * later.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Interest implements Serializable  {

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("interest_id")
    private String interestId;

    @SerializedName("name")
    private String name;

    public Interest(boolean enable, String interestId, String name){
        this.enable = enable;
        this.interestId = interestId;
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getInterest_id() {
        return this.interestId;
    }

    public String getName() {
        return name;
    }
}
