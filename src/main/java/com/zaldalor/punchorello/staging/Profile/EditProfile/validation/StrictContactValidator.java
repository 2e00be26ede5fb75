package com.zaldalor.punchorello.staging.Profile.EditProfile.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.model.CustomerProfile2;

/**
 * Strictest variant: first name, last name, phone and email must all be present, and each field is
 * checked in that order.
 */
public class StrictContactValidator extends ContextWrapper {

    public StrictContactValidator(Context base) {
        super(base);
    }

    public boolean requestValidation(CustomerProfile2 customerProfile2) {
        return (validateFirstName(customerProfile2.getFirst_name()) && validateLastName(customerProfile2.getLast_name())
                && validatePhone(customerProfile2.getPhone()) && validateEmail(customerProfile2.getEmail()));
    }

    private boolean validateFirstName(String firstName) {
        // Emptiness is checked before whitespace and character rules, so an empty name shows
        // "required" rather than a format message.
        if (firstName.length() == 0) {
            showError(13);
            return false;
        } else if (new InputChecker().hasWhiteSpace(firstName)) {
            showError(11);
            return false;
        } else if (!new InputChecker().hasAlphabetOnly(firstName)) {
            showError(1);
            return false;
        }
        return true;
    }

    private boolean validateLastName(String lastName) {
        // Unlike the other validators, an empty last name is rejected here with mode 23.
        if (lastName.length() == 0) {
            showError(23);
            return false;
        } else if (new InputChecker().hasWhiteSpace(lastName) && new InputChecker().hasMultipleWhiteSpace(lastName)) {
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
        } else if (!new InputChecker().hasEmail(email)) {
            showError(3);
            return false;
        }
        return true;
    }

    private boolean validatePhone(String phone) {
        // Any non-empty phone is accepted; no 10-digit rule as in ContactInfoValidator.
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
        // Each call creates a new dialog; an unknown mode leaves its message unset.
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
