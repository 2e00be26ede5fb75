/*
 * Contract for getting a receipt pin code from a gift card payment request, plus screen-pause
 * handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.GiftCardPaymentRequest;

public interface ReceiptPinCodeView extends OnScreenPauseListener {
    public void getReceiptPinCode(GiftCardPaymentRequest request);
}
