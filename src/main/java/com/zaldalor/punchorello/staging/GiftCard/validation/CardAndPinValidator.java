/*
 * Checks the card number and PIN of a connect request before it is sent, showing an alert dialog
 * describing the first problem found.
 */
package com.zaldalor.punchorello.staging.GiftCard.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;

public class CardAndPinValidator extends ContextWrapper{
    public CardAndPinValidator(Context base) {
        super(base);
    }

    public boolean validate(ConnectRequest connectRequest)
    {
        // Returns at the first failure, so the PIN is not checked when the card number fails and
        // at most one dialog appears.
        if (!validateCardNumber(connectRequest.getGift_card_no())){
            return false;
        }
        return validatePin(connectRequest.getPin_code());
    }

    private boolean validateCardNumber(String cardNumber)
    {

        boolean valid = true;


        if (cardNumber.length()==0) {
            valid = false;
            showError(1);
        } else if (cardNumber.length() < 16) {
            valid = false;
            showError(11);
        }
        return valid;
    }

    private boolean validatePin(String pin)
    {

        boolean valid = true;



        if (pin.length()==0) {
            valid = false;
            showError(2);
        } else if (pin.length()<6) {
            valid = false;
            showError(21);
        }
        return valid;
    }

    /**
     * Codes 1 and 11 are card-number errors, 2 and 21 PIN errors; the dialog is built before the
     * matching message is displayed.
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


            case 2:

                builder.displayMessage("Gift card pin is missing");

                break;

        }

    }
}
