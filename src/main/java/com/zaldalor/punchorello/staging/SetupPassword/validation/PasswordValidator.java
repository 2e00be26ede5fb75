/*
 * Validates a new password and its retyped copy, stopping at the first failure and showing one
 * error dialog for it. The password must be non-empty, at least six characters, free of whitespace
 * and made only of letters and digits. Only after that is the retyped copy compared. `validate`
 * short-circuits with `&&`, and `showError` maps each numeric failure code to a string resource
 * through the wrapped context.
 */
package com.zaldalor.punchorello.staging.SetupPassword.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;

public class PasswordValidator extends ContextWrapper {

    public PasswordValidator(Context base) {
        super(base);
    }

    /**
     * Returns true only when both checks pass. The password from the request must be non-null,
     * since its length is read before anything else.
     */
    public boolean validate(SetupPasswordRequest request, String retypePassword) {
        return validatePassword(request.getPassword()) &&
                validateRetype(request.getPassword(), retypePassword);
    }

    private boolean validatePassword(String password) {
        boolean isValid = false;
        // The empty case is tested before the length rule so it gets its own message. For example,
        // "ab1" yields code 10, while "ab cd12" passes length and yields 11 for the space.
        if (password.length() == 0) {
            showError(1);

        } else if (password.length() < 6) {
            showError(10);

        } else if (new InputChecker().hasWhiteSpace(password)) {
            showError(11);

        } else if (!new InputChecker().hasAlphaNumericalOnly(password)) {
            showError(12);

        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateRetype(String password, String retypePassword) {
        boolean isValid = true;
        // A case-sensitive `equals` on the first password, so a null retype just fails with code
        // 2.
        if (!password.equals(retypePassword)) {
            showError(2);
            isValid = false;
        }
        return isValid;
    }

    // 1: missing, 2: retype mismatch, 10: length, 11: white space, 12: not alphanumeric
    private void showError(int errorCode) {
        // The dialog uses this wrapper as its context, and the switch picks which string it is set
        // up with.
        ErrorDialog errorDialog = new ErrorDialog(this);

        switch (errorCode) {
            case 1:
                errorDialog.setUp(getResources().getString(R.string.validator_password_missing));
                break;
            case 10:
                errorDialog.setUp(getResources().getString(
                        R.string.validator_password_invalid_length));
                break;
            case 11:
                errorDialog.setUp(getResources().getString(
                        R.string.validator_password_invalid_white_space));
                break;
            case 12:
                errorDialog.setUp(getResources().getString(
                        R.string.validator_password_invalid));
                break;
            case 2:
                errorDialog.setUp(getResources().getString(
                        R.string.validator_retype_password_mismatch));
                break;
        }
    }
}
