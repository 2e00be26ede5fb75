package com.zaldalor.punchorello.staging.Profile.EditProfile.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.model.CustomerProfile2;

/**
 * Validates a profile for the edit form where the last name may be empty and either phone or email
 * must be given; stops at the first failing field and shows one error dialog.
 */
public class ContactInfoValidator extends ContextWrapper {

    public ContactInfoValidator(Context base) {
        super(base);
    }

    /**
     * Checks run last name, first name, phone/email, then email, and the first failure
     * short-circuits the rest. Email format is checked only when an email is present, so an empty
     * email passes if a phone is given.
     */
    public boolean requestValidation(CustomerProfile2 customerProfile2) {
        return (validateLastName(customerProfile2.getLast_name()) && validateFirstName(customerProfile2.getFirst_name())
        && validatePhoneOrEmail(customerProfile2.getEmail(), customerProfile2.getPhone()) && (customerProfile2.getEmail().length() > 0 ? validateEmail(customerProfile2.getEmail()) : true));
    }

    private boolean validateFirstName(String firstName) {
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
        // A single space in a last name is allowed; only a name that has both a space and multiple
        // spaces is rejected here.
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
        } else if (!new InputChecker().hasEmail(email)) {
            showError(3);
            return false;
        }
        return true;
    }

    private boolean validatePhoneOrEmail(String email, String phone) {
        // When a phone is given it must be exactly 10 characters; an empty phone alongside an
        // email passes.
        if (email.length() == 0 && phone.length() == 0) {
            showError(341);
            return false;
        } else {
            // Length only, not digits; "12345" fails and any 10-character string passes this
            // check.
            if (phone.length() > 0 && phone.length() != 10) {
                showError(302);
                return false;
            }
        }
        return true;
    }

    /**
     * This method is used to show error dialog-box
     * MODE Can be
     * 1 - Firstname is not alphabets only
     * 2 - Lastname is not alphabets only
     * 3 - Email address is not valid
     * 11-Check if there is a blank space on the Firstname
     * 12-Check if there are multiple blank space on the Firstname
     * 13 - Check if firstname is missing
     * 21 - Check if there is a blank space on the Lastname
     * 22 - Check if there are are multiple white spaces on the last name.
     * 31 - Check if there is a blank space on the Email
     * 32 - Check if email is missing
     * 341 - Check if email and phone both are missing
     * 302 - 10 digit phone number is not entered
     *
     * @param mode error code selecting the message
     */
    private void showError(int mode) {
        // Modes not listed in the switch build the dialog but set no message.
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
            case 31:
                errorDialog.setUp("Email contains blank space");
                break;
            case 32:
                errorDialog.setUp("Email id is missing");
                break;
            case 341:
                errorDialog.setUp("Either Phone or Email is required");
                break;
            case 302:
                errorDialog.setUp("Phone number cannot be less than 10 digit");
                break;
        }
    }

}
