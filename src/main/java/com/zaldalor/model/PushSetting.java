/*
 * Gson model of one push setting: a code, an enable value and an is_set flag. The latter two have
 * setters, so both can change after parsing.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

/**
 * PushSetting model class
 *
 */
public class PushSetting {
    @SerializedName("code") private String code;
    /**
     * enable is a String, while is_set is a primitive boolean that stays false when its key is
     * absent.
     */
    @SerializedName("enable") private String enable;
    @SerializedName("is_set") private boolean is_set;

    public String getCode() {
        return code;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public boolean is_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
