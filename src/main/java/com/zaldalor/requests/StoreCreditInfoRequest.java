/*
 * Contract for fetching store credit info with ids and an auth token, plus stopRequest.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.DataSuccessCallback;

public interface StoreCreditInfoRequest {
    void requestToGetStoreCreditInfo(String customerId, String storeId, String loginUserId, String authToken, DataSuccessCallback callback);
    void stopRequest();
}
