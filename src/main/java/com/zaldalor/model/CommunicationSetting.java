/*
 * Describes one communication option with a name, a type and two independent flags. Disabled and
 * enabled are separate fields, so both may be true or both false at once.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunicationSetting implements Serializable {

    @SerializedName("disabled")
    private boolean disabled;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public CommunicationSetting(boolean disabled, boolean enabled, String name, String type){
        this.disabled = disabled;
        this.enabled = enabled;
        this.name = name;
        this.type = type;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only enabled can change after construction, so a caller can toggle the option while disabled
     * stays as given.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
