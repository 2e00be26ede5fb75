/*
 * Setting-update reply; its status and message live in ErrorInfo, and this no-arg constructor
 * starts both as null.
 */
package com.zaldalor.punchorello.staging.settings.model;

import com.zaldalor.model.ErrorInfo;

public class SettingsStatus extends ErrorInfo {
    protected SettingsStatus() {
        super(null, null);
    }
}
