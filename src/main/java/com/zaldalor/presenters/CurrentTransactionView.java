/*
 * Contract taking an auth contact request; unlike its siblings it adds no screen-pause listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.request.AuthContactRequest;

public interface CurrentTransactionView {
    public void currentTransaction(AuthContactRequest request);
}
