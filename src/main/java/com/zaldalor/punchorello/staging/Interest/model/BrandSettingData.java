/*
 * Holds the data part of a brand-settings reply, which Gson fills from the communication_settings
 * and interests keys; the presenter reads both lists through the two getters.
 */
package com.zaldalor.punchorello.staging.Interest.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.Interest;

import java.io.Serializable;
import java.util.List;

public class BrandSettingData implements Serializable{

    @SerializedName("communication_settings")
    private List<CommunicationSetting> communicationSettings;

    @SerializedName("interests")
    private List<Interest> interests;

    public List<CommunicationSetting> getCommunication_settings() {
        return communicationSettings;
    }

    public List<Interest> getInterests() {
        return interests;
    }
}
