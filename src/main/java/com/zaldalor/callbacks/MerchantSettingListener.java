/*
 * Callback for the merchant setting call that, unlike its siblings, does not extend
 * ResponseListener and declares its own onInvalidResponse.
 */
package com.zaldalor.callbacks;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.response.GetMerchantSettingResponse;

public interface MerchantSettingListener {

    void onSuccess(GetMerchantSettingResponse getMerchantSettingResponse);

    void onInvalidResponse(RequestType requestType, ErrorInfo message);
}
