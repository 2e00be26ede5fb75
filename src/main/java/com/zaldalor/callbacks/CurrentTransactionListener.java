/*
 * Delivers the CustomerCards result of a current-transaction lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface CurrentTransactionListener extends ResponseListener {

    void onCurrentTransactionSuccess(CustomerCards o);

}
