/*
 * Deprecated contract with one method for stopping an in-flight request.
 */
package com.zaldalor.requests;

@Deprecated
public interface CancellableRequest {
    void stopRequest();
}
