/*
 * Pairs a code with an on/off flag parsed from JSON; a missing "enable" key leaves it false.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

public class CodeToggle {
    @SerializedName("code")
    private String code;
    @SerializedName("enable")
    private boolean enable;

    public String getCode() {
        return code;
    }

    public boolean isEnable() {
        return enable;
    }
}
