/*
 * Gatekeeps a phone-check request before it is sent: true lets it proceed, and false means a
 * warning dialog has already been shown.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.validator;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.WarningDialog;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;

public class PhoneValidator extends ContextWrapper {

    private InputChecker inputChecker;

    public PhoneValidator(Context base) {
        super(base);
    }

    /**
     * The first name is not examined here; only the number and the dialling code decide the
     * result.
     */
    public boolean requestValidation(CheckPhoneNoRequest request){
        inputChecker = new InputChecker();
        return isPhoneValid(request);

    }

    private boolean isPhoneValid(CheckPhoneNoRequest request){
        boolean isValid = false;
        // The number must be non-null, since its length is read; an empty string fails, while any
        // non-empty text, even spaces, passes.
        String phone_no = request.getPhone_no();
        // Fails when the number is empty or the code is null.
        if(phone_no.length() == 0 || request.getPhone_code() == null) showError(0);
        else  isValid = true;

        return isValid;

    }


    private void showError(int labelName) {
        // Each call creates its own warning dialog, and a code with no case sets nothing on it.
        WarningDialog warningDialog = new WarningDialog(this);
        switch (labelName) {
            case 0:
                warningDialog.setUp("Incomplete Form");
                break;
            case 3:
                warningDialog.setUp("First Name must be alphabets only");
                break;
            case 33:
                warningDialog.setUp("First name is required");
                break;
            case 31:
                warningDialog.setUp("First Name cannot have blank space");
                break;
            case 32:
                warningDialog.setUp("First name contains multiple blank spaces");
                break;
            default:
                break;
        }
    }



}
