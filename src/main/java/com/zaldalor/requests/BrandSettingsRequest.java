/*
 * Deprecated contract for fetching customer brand settings, with cancellation inherited from
 * CancellableRequest.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.CustomerBrandSettingCallback;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;

@Deprecated
public interface BrandSettingsRequest extends CancellableRequest {
    void requestCustomerBrandSettings(BrandSettingRequest brandSettingsRequest, CustomerBrandSettingCallback callback);
}
