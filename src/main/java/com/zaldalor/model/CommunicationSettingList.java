/*
 * Wraps a list of CommunicationSetting so the whole set can be passed around as one Serializable
 * object.
 */
package com.zaldalor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunicationSettingList implements Serializable {

    private List<CommunicationSetting> communicationSettings = new ArrayList<CommunicationSetting>();

    /**
     * Stores the given reference in place of the initial empty ArrayList. A null argument leaves
     * the field null, and later changes to the caller's list show up here.
     */
    public CommunicationSettingList(List<CommunicationSetting> communicationSettings){
        this.communicationSettings = communicationSettings;
    }

    public List<CommunicationSetting> getCommunicationSettingList() {
        return communicationSettings;
    }
}
