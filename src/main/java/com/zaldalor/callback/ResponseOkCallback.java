/*
 * Same shape as ResponseDoneCallback: a single success hook taking an ErrorInfo.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

/**
 * ResponseOkCallback interface
 *
 */
@Deprecated
public interface ResponseOkCallback extends ErrorCallback {
    void onSuccess(ErrorInfo error);
}
