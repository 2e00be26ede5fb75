/*
 * The success hook takes no arguments, so any error detail arrives only through the inherited
 * failure hooks.
 */
package com.zaldalor.callback;

/**
 * SuccessCallback interface
 *
 */
@Deprecated
public interface SuccessCallback extends ErrorCallback{
    void onSuccess();
}
