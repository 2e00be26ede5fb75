/*
 * Reports a successful feedback send with its RequestType and ErrorInfo; SendFeedbackResponse is
 * an ErrorInfo and fits.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

public interface SendFeedbackListener extends ResponseListener {

    void onSendFeedBackSuccess(RequestType requestType, ErrorInfo errorInfo);

}
