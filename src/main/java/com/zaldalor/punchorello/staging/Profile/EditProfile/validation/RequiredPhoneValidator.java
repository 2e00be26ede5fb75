package com.zaldalor.punchorello.staging.Profile.EditProfile.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.model.CustomerProfile2;

/**
 * Validates a profile where phone and email are both required; first and last name may be empty as
 * far as this class checks.
 */
public class RequiredPhoneValidator extends ContextWrapper {

    public RequiredPhoneValidator(Context base) {
        super(base);
    }

    /**
     * Order is first name, last name, phone, email; only the first failing field's error is shown.
     */
    public boolean requestValidation(CustomerProfile2 customerProfile2) {
        return (validateFirstName(customerProfile2.getFirst_name()) && validateLastName(customerProfile2.getLast_name())
                && validatePhone(customerProfile2.getPhone()) && validateEmail(customerProfile2.getEmail()));
    }

    private boolean validateFirstName(String firstName) {
        // No emptiness check on first name, so "" passes unless hasAlphabetOnly rejects it.
        if (new InputChecker().hasWhiteSpace(firstName)) {
            showError(11);
            return false;
        } else if (!new InputChecker().hasAlphabetOnly(firstName)) {
            showError(1);
            return false;
        }
        return true;
    }

    private boolean validateLastName(String lastName) {
        // Same last-name rule as the other validators: one space is allowed, and rejection needs
        // both checks to be true.
        if (new InputChecker().hasWhiteSpace(lastName) && new InputChecker().hasMultipleWhiteSpace(lastName)) {
            showError(22);
            return false;
        } else if (!new InputChecker().hasAlphabetWithWhiteSpace(lastName)) {
            showError(2);
            return false;
        }
        return true;
    }

    private boolean validateEmail(String email) {
        if (email.length() == 0) {
            showError(32);
            return false;
        } else if (new InputChecker().hasWhiteSpace(email)) {
            showError(31);
            return false;
        } else if (email.length() > 0 && !new InputChecker().hasEmail(email)) {
            showError(3);
            return false;
        }
        return true;
    }

    private boolean validatePhone(String phone) {
        // Phone is only required to be non-empty; no length or digit rule applies in this class.
        if (phone.length() == 0) {
            showError(4);
            return false;
        }
        return true;
    }

    /**
     * This method is used to show error dialog-box
     * MODE Can be
     * 1 - Firstname is not alphabets only
     * 2 - Lastname is not alphabets only
     * 3 - Email address is not valid
     * 4 - Phone no is missing
     * 11-Check if there is a blank space on the Firstname
     * 12-Check if there are multiple blank space on the Firstname
     * 13 - Check if firstname is missing
     * 21 - Check if there is a blank space on the Lastname
     * 22 - Check if there are are multiple white spaces on the last name.
     * 23-Check if lastname is missing
     * 31 - Check if there is a blank space on the Email
     * 32 - Check if email is missing
     * 341 - Check if email and phone both are missing
     *
     * @param mode error code selecting the message
     */
    private void showError(int mode) {
        // Modes 12, 13, 21, 23 and 341 have messages but nothing in this class passes them.
        ErrorDialog errorDialog = new ErrorDialog(this);

        switch (mode) {
            case 1:
                errorDialog.setUp("First Name must be alphabets only");
                break;
            case 2:
                errorDialog.setUp("Last Name must be alphabets only");
                break;
            case 3:
                errorDialog.setUp("Email address not valid.");
                break;
            case 4:
                errorDialog.setUp("Phone No is required");
                break;
            case 11:
                errorDialog.setUp("First Name cannot have blank space");
                break;
            case 12:
                errorDialog.setUp("First name contains multiple blank spaces");
                break;
            case 13:
                errorDialog.setUp("First name is required");
                break;
            case 21:
                errorDialog.setUp("Last name contains blank space");
                break;
            case 22:
                errorDialog.setUp("Multiple blank spaces are not allowed in Last Name");
                break;
            case 23:
                errorDialog.setUp("Last name is required");
                break;
            case 31:
                errorDialog.setUp("Email contains blank space");
                break;
            case 32:
                errorDialog.setUp("Email id is missing");
                break;
            case 341:
                errorDialog.setUp("Either Phone or Email is required");
                break;
        }
    }

}
