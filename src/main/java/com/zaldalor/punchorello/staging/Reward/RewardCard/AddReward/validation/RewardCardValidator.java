/*
 * Checks a typed reward card number and, when it is rejected, shows an error dialog through the
 * wrapped context. Only lengths 12 to 20 inclusive pass: empty text gets the missing-number
 * message, while 11 or 21 characters get the invalid-number message.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.dialog.ErrorDialog;

public class RewardCardValidator extends ContextWrapper {
    public RewardCardValidator(Context base) {
        super(base);
    }

    public boolean rewardCardData(String rewardCardNumber){
        return isValid(rewardCardNumber);
    }

    private boolean isValid(String rewardCardNumber) {
        boolean valid=false;
        // Empty text is tested first so it gets its own message instead of the length message.
        if(rewardCardNumber.length()==0){
            showError(2);
        }else {
            // Bounds are inclusive: 12 and 20 pass, 11 and 21 fail.
            if(!(rewardCardNumber.length()>=12&&rewardCardNumber.length()<=20)){
                showError(3);
            }else
                valid=true;
        }
        return valid;

    }

    // 2: number missing, 3: number of invalid length
    private void showError(int errorCode) {
        // The dialog is built on this wrapper, which delegates to the context given to the
        // constructor.
        ErrorDialog dialog=new ErrorDialog(this);
        switch (errorCode){
            case 2:
                dialog.setUp("Reward Card Number missing");
                break;
            case 3:
                dialog.setUp("Invalid Reward Card Number");
                break;
        }
    }
}
