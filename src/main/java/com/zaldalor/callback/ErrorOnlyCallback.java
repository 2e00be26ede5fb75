package com.zaldalor.callback;

/**
 * ErrorOnlyCallback interface
 *
 */
@Deprecated
public interface ErrorOnlyCallback extends ErrorCallback {

}
