/*
 * Holds a state's code and name together with the code of the country it belongs to, all strings
 * set by the constructor.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StateInfo implements Serializable  {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("state_code")
    private String stateCode;

    @SerializedName("state_name")
    private String stateName;


    /**
     * Takes the country code first, then the state code, then the name. All three are strings, so
     * their order must match at every call site.
     */
    public StateInfo(String countryCode, String stateCode, String stateName){
        this.countryCode = countryCode;
        this.stateCode = stateCode;
        this.stateName = stateName;
    }

    public String getState_code() {
        return this.stateCode;
    }

    public String getState_name() {
        return this.stateName;
    }
}
