/*
 * Checks a setup-password form and stops at the first problem, showing one error dialog for it.
 * The password is checked in order for being empty, under six characters, containing whitespace
 * and containing anything other than letters and digits. Then the retyped copy must match it, and
 * then the agreement flag must be set. Because `validate` chains the checks with `&&`, later
 * checks never run once one fails. Each failure maps to a numeric code that `showError` turns into
 * a string resource, resolved through the wrapped context.
 */
package com.zaldalor.punchorello.staging.SetupPassword.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;

public class PasswordAgreementValidator extends ContextWrapper {

    public PasswordAgreementValidator(Context base) {
        super(base);
    }

    /**
     * Returns true only if all three checks pass. `request.getPassword()` must be non-null,
     * because `length()` is called on it first.
     */
    public boolean validate(SetupPasswordRequest request,
                            String retypePassword,
                            boolean hasAgreed) {
        return validatePassword(request.getPassword()) &&
                validateRetype(request.getPassword(), retypePassword) &&
                validateAgreement(hasAgreed);
    }

    private boolean validatePassword(String password) {
        boolean isValid = false;
        // Order matters, and each password gets exactly one message. For example, "" gives code 1,
        // "abc" gives 10, "abc def1" (eight characters) passes length but gives 11, and "abcdef!"
        // gives 12.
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
        // The comparison is case-sensitive and called on `password`, so a null `retypePassword`
        // simply counts as a mismatch.
        if (!password.equals(retypePassword)) {
            showError(2);
            isValid = false;
        }
        return isValid;
    }

    private boolean validateAgreement(boolean hasAgreed) {
        boolean isValid = true;
        // Runs only after both password checks have passed, so the agreement error never appears
        // alongside a password error.
        if (!hasAgreed) {
            showError(3);
            isValid = false;
        }
        return isValid;
    }

    // 1: missing, 2: retype mismatch, 3: agreement, 10: length, 11: white space, 12: not alphanumeric
    private void showError(int errorCode) {
        // The dialog is bound to this wrapper, so it uses the context given to the constructor.
        // Each code selects the string passed to `setUp`.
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
            case 3:
                errorDialog.setUp(getResources().getString(
                        R.string.validator_agreement_invalid));
                break;
        }
    }
}
