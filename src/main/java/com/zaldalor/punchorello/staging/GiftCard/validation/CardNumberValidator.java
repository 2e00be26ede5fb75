/*
 * Checks only the gift card number of a connect request, accepting lengths from 12 to 20, and
 * shows an alert dialog when it fails; the PIN is not examined.
 */
package com.zaldalor.punchorello.staging.GiftCard.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;

public class CardNumberValidator  extends ContextWrapper{
    public CardNumberValidator(Context base) {
        super(base);
    }


    public boolean validate(ConnectRequest connectRequest)
    {

      return validateCardNumber(connectRequest.getGift_card_no());
    }

    private boolean validateCardNumber(String cardNumber)
    {

        boolean valid = true;


        if (cardNumber.length()==0) {

            valid = false;

            showError(1);

        } else if (!(cardNumber.length() >= 12 && cardNumber.length() <= 20)) {

            valid = false;

            showError(11);

        }
        return valid;
    }

    /**
     * Each code maps to a fixed message; the dialog is built before the message is displayed.
     */
    private void showError(int code) {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.build();

        switch (code) {

            case 11:
                builder.displayMessage("Invalid Gift Card Number");
                break;
            case 1:

                builder.displayMessage("Gift card No. is missing");

                break;
            case 21:

                builder.displayMessage("Invalid PIN Number");

                break;
        }


    }
}
