/*
 * Callbacks the presenter uses to report results. onForgotPasswordSuccess adds the success case to
 * the progress and error calls inherited from ResponseListener.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface ForgotPasswordView extends ResponseListener {

    void onForgotPasswordSuccess(ErrorInfo error);
}
