/*
 * Receives the outcome of a communication-setting update, as an ErrorInfo, or one of the inherited
 * failure hooks.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

/**
 * CommunicationSettingCallback interface
 *
 */
@Deprecated
public interface CommunicationSettingCallback extends ErrorCallback {
    void onSetCommunicationSettingSuccess(ErrorInfo error);
}
