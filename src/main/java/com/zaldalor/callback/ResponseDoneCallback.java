/*
 * Its success hook carries only an ErrorInfo, alongside the inherited failure hooks.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

/**
 * ResponseDoneCallback interface
 *
 */
@Deprecated
public interface ResponseDoneCallback extends ErrorCallback {
    void onSuccess(ErrorInfo error);
}
