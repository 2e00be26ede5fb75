/*
 * Stands alone rather than extending ErrorCallback: success yields a CustomerProfile2, and the
 * network hook takes no ErrorInfo.
 */
package com.zaldalor.callback;

import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;

/**
 * MixCallback interface
 *
 */
@Deprecated
public interface MixCallback {
    void onSuccess(CustomerProfile2 profile2);
    void onServerNetworkIssue();
    void onMixResponse(ErrorInfo error);
}
