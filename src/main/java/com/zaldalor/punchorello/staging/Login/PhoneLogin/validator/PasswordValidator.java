/*
 * Checks the password of an email login request and, on the first rule it breaks, shows a dialog
 * explaining why and returns false.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.validator;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.AlertDialogBuilder;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;

public class PasswordValidator extends ContextWrapper {


    public PasswordValidator(Context base) {
        super(base);
    }

    public boolean requestValidation(EmailLoginRequest request){
        return isPasswordValid(request.getPassword());
    }

    private boolean isPasswordValid(String input){
        boolean isValid = false;

        // Checks run in order and stop at the first failure: empty gives code 23, a length outside
        // 6 to 15 gives 22, any whitespace gives 21, any non-alphanumeric character gives 2; for
        // example 'abc' fails with 22 and 'abc 123' with 21.
        if(input.length() == 0){
            showError(23);
        } else if( input.length() < 6 || input.length() >15) {
            showError(22);
        }
        else {
            InputChecker inputChecker = new InputChecker();

            if(inputChecker.hasWhiteSpace(input)) showError(21);
            else if(!inputChecker.hasAlphaNumericalOnly(input)) showError(2);
            else isValid = true;
        }
        return isValid;
    }

    private void showError(int labelName) {
        // A new dialog is built for every error; a code with no matching case builds it without
        // setting a message.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.build();

        switch (labelName) {
            case 0:
                alertDialogBuilder.displayMessage("Incomplete Form");
                break;
            case 2:
                alertDialogBuilder.displayMessage("Password must be alphanumeric");
                break;
            case 23:
                alertDialogBuilder.displayMessage("Password is missing");
                break;
            case 22:
                alertDialogBuilder.displayMessage("Password must be at least 6 Characters");
                break;
            case 21:
                alertDialogBuilder.displayMessage("Password cannot have blank space");
                break;
            default:
                break;
        }
    }
}
