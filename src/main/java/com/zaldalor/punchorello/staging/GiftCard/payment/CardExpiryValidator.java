/*
 * Checks a gift card's expired flag and, when it is set, shows an alert dialog with an expiry
 * message through this context.
 */
package com.zaldalor.punchorello.staging.GiftCard.payment;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.model.GiftCard;

public class CardExpiryValidator extends ContextWrapper {

    public CardExpiryValidator(Context base) {
        super(base);
    }

    public boolean validate(GiftCard giftCard) {
        return isNotExpired(giftCard);
    }


    private boolean isNotExpired(GiftCard giftCard) {
        // isExpired returns a string, so only a case-insensitive "true" counts as expired; null or
        // any other text passes as not expired.
        if (Boolean.parseBoolean(giftCard.isExpired())) {
            showError(0);
            return false;
        }
        return true;
    }

    private void showError(int errorCode) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.build();
        switch (errorCode) {
            case 0:
                alertDialogBuilder.displayMessage("This gift card has expired");
                break;
        }
    }
}
