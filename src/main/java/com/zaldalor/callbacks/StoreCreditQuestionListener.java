/*
 * Reports a store credit question result as a plain message string plus an ErrorInfo.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface StoreCreditQuestionListener extends ResponseListener {

    void onStoreCreditQuestionSuccess(String message, ErrorInfo errorInfo);
}
