/*
 * Declares the callback ChangePasswordPresenterImpl reports to: a no-argument success method, plus
 * the progress and error methods it calls through ResponseListener.
 */
package com.zaldalor.punchorello.staging.Profile.callback;

import com.zaldalor.base.ResponseListener;

public interface ChangePasswordCallback extends ResponseListener {
    void onChangePasswordSuccess();
}
