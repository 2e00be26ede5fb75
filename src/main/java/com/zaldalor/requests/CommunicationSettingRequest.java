package com.zaldalor.requests;

import com.zaldalor.callback.CommunicationSettingCallback;
import com.zaldalor.request.BrandSettingsRequest;

@Deprecated
public interface CommunicationSettingRequest extends CancellableRequest {
    /**
     * Sends a communication setting; this BrandSettingsRequest is the com.zaldalor.request type.
     */
    void requestSetCommunicationSetting(BrandSettingsRequest brandSettingsRequest, CommunicationSettingCallback callback);
}
