/*
 * Listener for a brand-settings lookup. On success it receives communication settings and
 * interests, each split into an active and an inactive list, together with an ErrorInfo.
 */
package com.zaldalor.callback;

import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;

import java.util.List;

/**
 * CustomerBrandSettingCallback interface
 *
 */
@Deprecated
public interface CustomerBrandSettingCallback extends ErrorCallback {
    void onCustomerBrandSettingSuccess(List<CommunicationSetting> activeSettings, List<CommunicationSetting> inactiveSettings,
                                       List<Interest> activeInterest, List<Interest> inactiveInterest, ErrorInfo error);
}
