/*
 * Validates one input that may be a phone number or an email address. It shows an alert dialog for
 * the first rule the input breaks and returns false, or returns true without a dialog.
 */
package com.zaldalor.punchorello.staging.validation;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.AlertDialogBuilder;

/**
 * Extends ContextWrapper so the validator itself can serve as the Context for AlertDialogBuilder.
 */
public class EmailOrPhoneValidator extends ContextWrapper {

    public EmailOrPhoneValidator(Context base) {
        super(base);
    }

    public boolean requestValidate(String emailOrPhone){
        return validateEmailOrPhone(emailOrPhone);
    }

    private boolean validateEmailOrPhone(String emailOrPhone) {
        InputChecker inputChecker = new InputChecker();

        // TextUtils.isDigitsOnly is true for an empty string, so an empty field is
        // checked first and gets 103, not the phone message.
        if (emailOrPhone.length() == 0){
            showValidationError(103);
            return false;
        }else if (TextUtils.isDigitsOnly(emailOrPhone)) {
            if (emailOrPhone.length() != 10) {
                showValidationError(102);
                return false;
            }
        }
        else if ( ! inputChecker.hasEmail(emailOrPhone)) {
                showValidationError(101);
                return false;
        }

        return true;
    }

    private void showValidationError(int error) {

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.build();

        // Codes 101, 102 and 103 are the only ones with a message.
        switch (error) {
            case 101:
                builder.displayMessage("Invalid Email");
                break;
            case 102:
                builder.displayMessage("Phone number cannot be less than 10 digit");
                break;
            case 103:
                builder.displayMessage("Empty field");
                break;
        }
    }
}
