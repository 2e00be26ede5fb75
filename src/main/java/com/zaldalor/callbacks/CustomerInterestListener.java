/*
 * Receives the ErrorInfo outcome of setting customer interests; SetCustomerInterestResponse
 * extends ErrorInfo and fits here.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface CustomerInterestListener extends ResponseListener {

    void onSetCustomerInterestSuccess(ErrorInfo errorInfo);

}
