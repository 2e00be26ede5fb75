/*
 * Success hands back a CustomerAccount with an ErrorInfo, and failures arrive through the two
 * hooks inherited from ErrorCallback.
 */
package com.zaldalor.callback;

import com.zaldalor.model.CustomerAccount;
import com.zaldalor.model.ErrorInfo;

/**
 * DataSuccessCallback interface
 *
 */
@Deprecated
public interface DataSuccessCallback extends ErrorCallback {
    void onSuccess(ErrorInfo error, CustomerAccount customerAccount);
}
