/*
 * Another ErrorCallback whose only success method receives just an ErrorInfo.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

@Deprecated
public interface ResponseSuccessCallback extends ErrorCallback {
    void onSuccess(ErrorInfo error);
}
