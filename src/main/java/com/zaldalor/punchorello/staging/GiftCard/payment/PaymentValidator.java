/*
 * Validates a gift card payment request against a card, stopping at the first failed check and
 * showing one alert dialog for it. validateRequest first requires a non-empty amount, then parses
 * it and compares amount plus tip with the card balance, then checks expiry.
 */
package com.zaldalor.punchorello.staging.GiftCard.payment;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.model.GiftCard;
import com.zaldalor.request.GiftCardPaymentRequest;

public class PaymentValidator extends ContextWrapper {

    public PaymentValidator(Context base) {
        super(base);
    }

    public boolean validateRequest(GiftCardPaymentRequest requestParams,GiftCard giftCard) {

        if(!isAmountPresent(requestParams.getAmount()))
            return false;

        // The amount is parsed only after the emptiness check, so an empty amount never reaches
        // parseDouble.
        if (!isSufficientBalance(giftCard,Double.parseDouble(requestParams.getAmount()),requestParams.getTips()))
            return false;

        return true;
    }

    private boolean isSufficientBalance(GiftCard giftCard,double paymentAmt_,String tipAmt_) {
        Double tipAmt = 0d;

            // The tip must be a numeric string; Double.parseDouble throws for null, empty or other
            // text.
            tipAmt += Double.parseDouble(tipAmt_);

        // Balance is checked before expiry, so an expired card short of funds reports Insufficient
        // Balance; e.g. balance 10, amount 8, tip "3" gives 11 > 10 and error 0.
        if (giftCard.getBalance() < (tipAmt + paymentAmt_))
            showError(0);
        else if(Boolean.parseBoolean(giftCard.isExpired()))
            showError(2);
        else
            return true;
        return false;
    }

    private boolean isAmountPresent(String paymentAmt_) {
        if (paymentAmt_.length() == 0) {
            showError(1);
            return false;
        }
        return true;
    }

    private void showError(int errorCode_) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.build();
        switch (errorCode_) {
            case 0:
                alertDialogBuilder.displayMessage("Insufficient Balance");
                break;
            case 1:
                alertDialogBuilder.displayMessage("Amount is missing");
                break;
            case 2:
                alertDialogBuilder.displayMessage("This gift card has expired");
                break;
        }
    }
}
