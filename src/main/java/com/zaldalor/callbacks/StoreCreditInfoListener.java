/*
 * Reports store credit info in one callback carrying the RequestType, an ErrorInfo and the
 * CustomerAccount together.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerAccount;
import com.zaldalor.model.ErrorInfo;

public interface StoreCreditInfoListener extends ResponseListener {

    void onGetStoreCreditInfoSuccess(RequestType requestType, ErrorInfo errorInfo, CustomerAccount customerAccount);

}
