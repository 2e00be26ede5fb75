/*
 * Validates the phone number carried by a CheckPhoneNoRequest. It shows an alert dialog for the
 * first failing rule and returns false, or returns true without a dialog.
 */
package com.zaldalor.punchorello.staging.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;

public class PhoneLoginValidator extends ContextWrapper {

    public PhoneLoginValidator(Context base) {
        super(base);
    }

    public boolean requestValidate(CheckPhoneNoRequest phoneNoRequest){
        return validatePhone(phoneNoRequest.getPhone_no());
    }

    /**
     * The rules run in order: an empty value gets 0, a value InputChecker.isPhoneNo rejects gets
     * 1, and more than 10 characters gets 2. A value shorter than 10 passes unless isPhoneNo
     * rejects it.
     */
    private boolean validatePhone(String phone) {
        InputChecker inputChecker = new InputChecker();

        if (phone.length() == 0) {
            showPhoneError(0);
            return false;
        }else if ( ! inputChecker.isPhoneNo(phone)){
            showPhoneError(1);
            return false;
        }else if (phone.length() > 10){
            showPhoneError(2);
            return false;
        }

        return true;
    }

    private void showPhoneError(int error) {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.build();

        // Codes 0 to 2 are the only ones with a message.
        switch (error) {
            case 0:
                builder.displayMessage("Phone is required");
                break;
            case 1:
                builder.displayMessage("Enter a valid phone number");
                break;
            case 2:
                builder.displayMessage("Phone number cannot be more than 10 digits");
                break;
        }
    }
}
