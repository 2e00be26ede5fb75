/*
 * Lets a brand-settings screen pass one request object to its presenter and report pauses.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

public interface CustomerBrandSettingsContract extends OnScreenPauseListener {
    void request(BrandSettingRequest request);
}
