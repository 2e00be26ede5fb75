/*
 * Declares how a communication-setting screen hands a brand-settings request to its presenter,
 * plus the pause hook.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.BrandSettingsRequest;

public interface CommunicationSettingContract extends OnScreenPauseListener {
    void dataForSetCommunicationSetting(BrandSettingsRequest brandSetting);
}
