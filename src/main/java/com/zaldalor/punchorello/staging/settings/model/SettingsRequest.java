/*
 * Request body for the setting update; Gson writes the four values under the snake_case keys in
 * the annotations. All four, enable included, are sent as strings exactly as passed to the
 * constructor.
 */
package com.zaldalor.punchorello.staging.settings.model;

import com.google.gson.annotations.SerializedName;

public class SettingsRequest {


    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("enable")
    private String enable;

    @SerializedName("setting_code")
    private String settingCode;

    public SettingsRequest(String authKey, String contactId, String enable, String settingCode) {

        this.authKey = authKey;
        this.contactId = contactId;
        this.enable = enable;
        this.settingCode = settingCode;
    }
}
