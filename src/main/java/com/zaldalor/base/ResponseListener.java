package com.zaldalor.base;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

/**
 * Base interface for receiving events when a network request is sent to server.
 */
public interface ResponseListener {

    /**
     * Called with the RequestType so one listener can track several requests.
     */
    void showProgress(RequestType type);
    void dismissProgress(RequestType type);
    void onServerNetworkIssue(RequestType type, ErrorInfo error);
    /**
     * Called when the server reply cannot be used, unlike a network failure.
     */
    void onInvalidResponse(RequestType type, ErrorInfo error);
}
