/*
 * Delivers the GiftCardInfo that GetReceiptPinCodeResponse carries under its data key.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.GiftCardInfo;

public interface ReceiptPinCodeListener extends ResponseListener {

    void getReceiptPinCodeSuccess(GiftCardInfo giftCardInfo);

}
