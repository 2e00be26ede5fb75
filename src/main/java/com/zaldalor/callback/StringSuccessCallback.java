/*
 * Success delivers an ErrorInfo plus a response message string, and failures come through
 * ErrorCallback.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

/**
 * StringSuccessCallback interface
 *
 */
@Deprecated
public interface StringSuccessCallback extends ErrorCallback {
    void onSuccess(ErrorInfo error, String responseMessage);
}
