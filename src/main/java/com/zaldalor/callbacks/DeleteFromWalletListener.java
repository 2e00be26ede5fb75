/*
 * Receives the ErrorInfo body that the delete-from-wallet endpoint's Call decodes on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface DeleteFromWalletListener extends ResponseListener {

    void onDeleteFromWalletSuccess(ErrorInfo errorInfo);

}
