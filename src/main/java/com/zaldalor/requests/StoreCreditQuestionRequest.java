/*
 * Contract for sending a store credit question by store, brand and user ids with an auth token.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.StringSuccessCallback;

public interface StoreCreditQuestionRequest {
    void requestForSetStoreCreditQuestion(String storeId, String brandId, String loginUserId, String authToken, StringSuccessCallback callback);
    void stopRequest();
}
