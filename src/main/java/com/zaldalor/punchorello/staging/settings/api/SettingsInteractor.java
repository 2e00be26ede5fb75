/*
 * Sends a customer setting change and, through OnScreenPauseListener, lets the screen cancel it
 * when paused.
 */
package com.zaldalor.punchorello.staging.settings.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.settings.model.SettingsRequest;

public interface SettingsInteractor extends OnScreenPauseListener {
    void request(SettingsRequest settingRequest);
}
