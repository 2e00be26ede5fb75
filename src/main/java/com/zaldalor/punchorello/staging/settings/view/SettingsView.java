/*
 * Callback for a successful setting update; other outcomes arrive through ResponseListener.
 */
package com.zaldalor.punchorello.staging.settings.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface SettingsView extends ResponseListener {

    void onSetCustomerSettingSuccess(ErrorInfo errorInfo);

}
