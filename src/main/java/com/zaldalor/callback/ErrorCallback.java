/*
 * Base listener with two failure hooks, each receiving an ErrorInfo for the problem.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

/**
 * ErrorCallback interface
 *
 */
@Deprecated
public interface ErrorCallback {
    void onServerNetworkIssue(ErrorInfo error);
    void onInvalidResponse(ErrorInfo error);
}
