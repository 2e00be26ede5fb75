/*
 * Submits one answer to a store credit question for a given contact and store.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;

public interface StoreCreditQuestionContract extends OnScreenPauseListener {
    void dataForSetStoreCreditQuestion(String authToken, String contactId, String storeId, String answer);
}
