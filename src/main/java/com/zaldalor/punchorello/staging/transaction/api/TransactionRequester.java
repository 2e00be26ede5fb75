/*
 * Contract for starting a last-transaction request and reacting when the screen pauses.
 */
package com.zaldalor.punchorello.staging.transaction.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionRequest;

public interface TransactionRequester extends OnScreenPauseListener {
    void request(LastTransactionRequest request);
}
