/*
 * Pairs success and failure callbacks with the same RequestType and ErrorInfo arguments, so one
 * listener can serve several request kinds.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

public interface ValidatedResponseListener extends ResponseListener {

    void onSuccess(RequestType requestType, ErrorInfo message);

    @Override
    void onInvalidResponse(RequestType requestType, ErrorInfo message);

}
