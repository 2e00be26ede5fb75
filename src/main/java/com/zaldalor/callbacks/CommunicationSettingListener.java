/*
 * Receives the ErrorInfo result of a communication setting update; SetCommunicationSettingResponse
 * is an ErrorInfo, so it fits directly.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface CommunicationSettingListener extends ResponseListener {

    void onSetCommunicationSettingSuccess(ErrorInfo errorInfo);

}
