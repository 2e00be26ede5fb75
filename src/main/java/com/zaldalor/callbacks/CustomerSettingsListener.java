/*
 * Delivers customer push settings as a list of PushSetting once they load.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.PushSetting;

import java.util.List;

public interface CustomerSettingsListener extends ResponseListener {

    void onGetCustomerSettingsSuccess(List<PushSetting> pushSettingPositionList);

}
