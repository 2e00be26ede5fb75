/*
 * Validates a balance transfer between two gift cards, stopping at the first failure and showing
 * one alert for it. Checks run in order: the same card on both sides, then the sender's number,
 * balance and expiry, then the recipient's number and expiry.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.model.GiftCard;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferRequest;

public class TransferValidator extends ContextWrapper {

    public TransferValidator(Context base) {
        super(base);
    }

    public boolean validate(TransferRequest transferRequest,GiftCard giftCardFrom,GiftCard giftCardTo) {

        // Runs first, so two equal card numbers report the same-card error even if a card is empty
        // or expired.
        if(isSameCard(transferRequest))
            return false;

        if(!isFromCardValid(transferRequest.getFrom_gift_card_no(),giftCardFrom))
            return false;

        if(!isToCardValid(transferRequest.getTo_gift_card_no(),giftCardTo))
            return false;
        return true;
    }

    private boolean isFromCardValid(String giftCardNo_,GiftCard giftCard){
        // Only an empty string counts as missing; a null number skips this check and goes on to
        // the balance test.
        if (giftCardNo_!=null && giftCardNo_.length() == 0) {
            showError(1);
        }else if (giftCard.getBalance() <= 0) {
            showError(11);
        }else if(Boolean.parseBoolean(giftCard.isExpired())) {
            showError(12);
        }else
            return true;
        return false;
    }


    private boolean isToCardValid(String giftCardNo_,GiftCard giftCard){
        if (giftCardNo_ != null && giftCardNo_.length() == 0) {
            showError(2);
        } else if (Boolean.parseBoolean(giftCard.isExpired())) {
            showError(22);
        } else
            return true;
        return false;
    }


    private boolean isSameCard(TransferRequest transferRequest_){
        // Card numbers match ignoring case; an empty sender number is excluded so the missing-card
        // errors report it instead.
        if(transferRequest_.getFrom_gift_card_no().length() > 0
                && transferRequest_.getFrom_gift_card_no().equalsIgnoreCase(transferRequest_.getTo_gift_card_no())) {
            showError(3);
            return true;
        }else
            return false;
    }

    /**
     * Codes 1 and 2 are the missing-number cases, 3 the same-card case, and 11, 12 and 22 the
     * balance and expiry cases for sender and recipient.
     */
    private void showError(int errorCode_) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.build();
        switch (errorCode_) {
            case 1:
                alertDialogBuilder.displayMessage("Gift card(From) is missing");
                break;
            case 2:
                alertDialogBuilder.displayMessage("Gift Card(To) is missing");
                break;
            case 3:
                alertDialogBuilder.displayMessage("Cannot transfer balance between same gift cards");
                break;
            case 11:
                alertDialogBuilder.displayMessage("0 balance to transfer");
                break;
            case 12:
                alertDialogBuilder.displayMessage("This Sender gift card has expired");
                break;
            case 22:
                alertDialogBuilder.displayMessage("This Recipient gift card has expired");
                break;
        }
    }
}
