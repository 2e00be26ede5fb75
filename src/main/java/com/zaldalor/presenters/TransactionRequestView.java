/*
 * Contract that starts a request from a CodeRequest, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.CodeRequest;

public interface TransactionRequestView extends OnScreenPauseListener {
    void request(CodeRequest codeRequest);
}
