/*
 * Checks the new and confirm password fields before a change-password request and shows an
 * ErrorDialog on this context for the first rule that fails. setUpData chains the minimum-length,
 * format and confirm-match checks with &&, so it stops at the first failure and shows only one
 * dialog. The previous password is passed in but no rule uses it.
 */
package com.zaldalor.punchorello.staging.Profile.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;

public class PasswordValidator extends ContextWrapper {

    public PasswordValidator(Context context) {
        super(context);
    }

    public boolean setUpData(String previousPassword, String newPassword, String confirmPassword) {
        // Example: "abc 12" passes the six-character minimum, then fails the whitespace check, so
        // the "blank space" dialog shows and the confirm field is never checked.
        return checkMinLength(newPassword) && checkFormat(newPassword) && checkConfirmMatch(newPassword, confirmPassword);

    }

    /**
     * Each private code picks one message. A code not listed here leaves the dialog without a
     * message.
     */
    private void showError(int errorSection) {

        ErrorDialog errorDialog = new ErrorDialog(this);

        switch (errorSection) {
            case 22:
                errorDialog.setUp("Password must be at least 6 Characters");
                break;
            case 231:
                errorDialog.setUp("New password and confirm password mismatch");
                break;
            case 21:
                errorDialog.setUp("New password contains blank space");
                break;
            case 23:
                errorDialog.setUp("New password is missing");
                break;
            case 3:
                errorDialog.setUp("Confirm password is missing");
                break;
            case 2:
                errorDialog.setUp("New password must be alphanumeric");
                break;
        }
    }

    private boolean checkMinLength(String newPassword) {
        boolean isValid = true;
        // Length is counted in UTF-16 units, so "abc12" with five characters fails and "abc123"
        // passes.
        if (newPassword.length() < 6) {
            showError(22);
            isValid = false;
        }
        return isValid;
    }

    private boolean checkFormat(String newPassword) {
        boolean isValid = true;
        if (newPassword.length() == 0) {
            showError(23);
            isValid = false;
        } else if (new InputChecker().hasWhiteSpace(newPassword)) {
            showError(21);
            isValid = false;
        } else if (!new InputChecker().hasAlphaNumericalOnly(newPassword)) {
            showError(2);
            isValid = false;
        }
        return isValid;
    }

    private boolean checkConfirmMatch(String newPassword, String confirmPassword) {
        boolean isValid = true;
        // An empty confirm field gets its own message before the equality test. The equality test
        // is case-sensitive, so "Abc123" and "abc123" do not match.
        if (confirmPassword.length() == 0) {
            showError(3);
            isValid = false;

        } else if (!newPassword.equals(confirmPassword)) {
            showError(231);
            isValid = false;

        }
        return isValid;
    }
}
