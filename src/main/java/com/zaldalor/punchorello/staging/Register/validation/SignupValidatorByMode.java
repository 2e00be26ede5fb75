/*
 * Validates a RegisterContactRequest and a retyped password, where mode decides whether the
 * contact detail checked is the phone or the email, and shows an error dialog for the first
 * failing rule. requestValidation runs password, password match, first name, last name, then
 * either country code and phone or email; every validator calls showError before returning false,
 * and the nested ifs stop at the first failure, so one call shows at most one dialog. The first
 * name is required, the last name is checked only when non-empty, and no terms checkbox is
 * involved. The class wraps a Context so it can pass itself to ErrorDialog.
 */
package com.zaldalor.punchorello.staging.Register.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;

public class SignupValidatorByMode extends ContextWrapper {
    /**
     * The codes only select a message in showError and use the same values as the other signup
     * validators in this package; they must stay distinct because they are case labels.
     */
    private static final int SIGNUP_ERROR_CODE_EMAIL_LOGIC_FAILED = 1;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_LOGIC_FAILED = 2;
    private static final int SIGNUP_ERROR_CODE_RETYPED_PASSWORD_LOGIC_FAILED = 3;
    private static final int SIGNUP_ERROR_CODE_COUNTRY_CODE_MISSING = 4;
    private static final int SIGNUP_ERROR_CODE_PHONE_NO_MISSING = 5;
    private static final int SIGNUP_ERROR_CODE_FIRST_NAME_LOGIC_FAILED = 7;
    private static final int SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED = 8;
    private static final int SIGNUP_ERROR_CODE_EMAIL_CONTAINS_BLANK = 11;
    private static final int SIGNUP_ERROR_CODE_EMAIL_MISSING = 12;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_CONTAINS_BLANK = 21;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_CHARACTERS = 22;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_MISSING = 23;
    private static final int SIGNUP_ERROR_CODE_RETYPED_PASSWORD_CONTAINS_BLANK = 31;
    private static final int SIGNUP_ERROR_CODE_RETYPED_PASSWORD_MISSING = 32;
    private static final int SIGNUP_ERROR_CODE_FIRST_NAME_CONTAINS_BLANK = 71;
    private static final int SIGNUP_ERROR_CODE_FIRST_NAME_MULTIPLE_BLANK = 72;
    private static final int SIGNUP_ERROR_CODE_FIRST_NAME_REQUIRED = 73;
    private static final int SIGNUP_ERROR_CODE_LAST_NAME_CONTAINS_BLANK = 81;
    private static final int SIGNUP_ERROR_CODE_LAST_NAME_MULTIPLE_BLANK = 82;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_RETYPED_PASSWORD_MISMATCH = 231;

    /**
     * Inclusive length bounds used by validatePassword and quoted in its error message: 6 and 15
     * characters pass, 5 and 16 fail.
     */
    private static final int MINIMUM_PASSWORD_CHARACTERS = 6;
    private static final int MAXIMUM_PASSWORD_CHARACTERS = 15;

    /**
     * showError builds dialogs with this wrapper, so base is the context those dialogs use.
     */
    public SignupValidatorByMode(Context base) {
        super(base);
    }
    /**
     * Returns true only after password, names and the mode's contact field all pass. Fields are
     * read with length() and equals(), so each getter reached must return a non-null String; the
     * email is never read when mode is 2, nor the country code and phone otherwise.
     */
    public boolean requestValidation(int mode, RegisterContactRequest registerContactRequestRequest, String retypedPassword) {
        if (validatePassword(registerContactRequestRequest.getPassword())) {
            // A null or case-different retypedPassword fails String.equals and shows the mismatch
            // message. When it matches, the first name must pass and the last name is either
            // empty, which skips validateLastName entirely, or passes it.
            if (!registerContactRequestRequest.getPassword().equals(retypedPassword)) {
                showError(SIGNUP_ERROR_CODE_PASSWORD_RETYPED_PASSWORD_MISMATCH);
                return false;
            } else if (validateFirstName(registerContactRequestRequest.getFirst_name()) && (registerContactRequestRequest.getLast_name().length() <= 0 || validateLastName(registerContactRequestRequest.getLast_name()))) {
                // mode 2 validates the phone number, any other mode the email
                if (mode == 2) {
                    // An empty country code stops here before the phone is looked at; a non-empty
                    // code of any content passes.
                    if (registerContactRequestRequest.getCountry_code().length() == 0) {
                        showError(SIGNUP_ERROR_CODE_COUNTRY_CODE_MISSING);
                        return false;
                    } else if (validatePhone(registerContactRequestRequest.getPhone_no())) {
                        // True needs a non-empty phone number; its content is not inspected
                        // further.
                        return true;
                    } else return false;
                } else {
                    // Email rules apply only outside mode 2; a request on this path needs no phone
                    // or country code at all.
                    if (validateEmail(registerContactRequestRequest.getEmail())) {
                        return true;
                    } else return false;
                }
            } else return false;
        } else return false;
    }
    /**
     * Display the error message for the given code
     * @param errorCode error code
     */
    private void showError(int errorCode) {
        // Creates a new dialog per call and only calls setUp with the chosen text; a code with no
        // matching case leaves setUp uncalled.
        ErrorDialog errorDialog = new ErrorDialog(this);
        switch (errorCode) {
            /**
             * Email errors
             */
            case SIGNUP_ERROR_CODE_EMAIL_MISSING:
                errorDialog.setUp("Email id is missing");
                break;
            case SIGNUP_ERROR_CODE_EMAIL_CONTAINS_BLANK:
                errorDialog.setUp("Email contains blank space");
                break;
            case SIGNUP_ERROR_CODE_EMAIL_LOGIC_FAILED:
                errorDialog.setUp("Email id is invalid");
                break;
            /**
             * Password errors
             */
            case SIGNUP_ERROR_CODE_PASSWORD_MISSING:
                errorDialog.setUp("Password is missing");
                break;
            case SIGNUP_ERROR_CODE_PASSWORD_CHARACTERS:
                // The message follows MINIMUM_PASSWORD_CHARACTERS and MAXIMUM_PASSWORD_CHARACTERS.
                errorDialog.setUp("Password must be between " + MINIMUM_PASSWORD_CHARACTERS + " and " + MAXIMUM_PASSWORD_CHARACTERS + " Characters");
                break;
            case SIGNUP_ERROR_CODE_PASSWORD_CONTAINS_BLANK:
                errorDialog.setUp("Password cannot have blank space");
                break;
            case SIGNUP_ERROR_CODE_PASSWORD_LOGIC_FAILED:
                errorDialog.setUp("Password must be alphanumeric");
                break;
            /**
             * Retyped password errors
             */
            case SIGNUP_ERROR_CODE_RETYPED_PASSWORD_MISSING:
                errorDialog.setUp("Retyped password is missing");
                break;
            case SIGNUP_ERROR_CODE_RETYPED_PASSWORD_CONTAINS_BLANK:
                errorDialog.setUp("Retyped password contains blank space");
                break;
            case SIGNUP_ERROR_CODE_RETYPED_PASSWORD_LOGIC_FAILED:
                errorDialog.setUp("Retyped password is invalid");
                break;
            /**
             * Password vs Retyped password
             */
            case SIGNUP_ERROR_CODE_PASSWORD_RETYPED_PASSWORD_MISMATCH:
                errorDialog.setUp("Password and retyped password mis-match");
                break;
            /**
             * Phone No
             */
            case SIGNUP_ERROR_CODE_COUNTRY_CODE_MISSING:
                errorDialog.setUp("Phone code is missing");
                break;
            case SIGNUP_ERROR_CODE_PHONE_NO_MISSING:
                errorDialog.setUp("Phone no is missing");
                break;
            /**
             * First name
             */
            case SIGNUP_ERROR_CODE_FIRST_NAME_CONTAINS_BLANK:
                errorDialog.setUp("First Name cannot have blank space");
                break;
            case SIGNUP_ERROR_CODE_FIRST_NAME_MULTIPLE_BLANK:
                errorDialog.setUp("First name contains multiple blank spaces");
                break;
            case SIGNUP_ERROR_CODE_FIRST_NAME_REQUIRED:
                errorDialog.setUp("First name is required");
                break;
            case SIGNUP_ERROR_CODE_FIRST_NAME_LOGIC_FAILED:
                errorDialog.setUp("First Name must be alphabets only");
                break;
            /**
             * Last name
             */
            case SIGNUP_ERROR_CODE_LAST_NAME_CONTAINS_BLANK:
                errorDialog.setUp("Last name contains blank space");
                break;
            case SIGNUP_ERROR_CODE_LAST_NAME_MULTIPLE_BLANK:
                errorDialog.setUp("Multiple blank spaces are not allowed in Last Name");
                break;
            case SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED:
                errorDialog.setUp("Last Name must be alphabets only");
                break;
        }
    }
    /**
     * Execute email logic
     *
     * @param email email
     * @return true if successful, else false
     */
    private boolean validateEmail(String email) {
        // Empty, then whitespace, then hasEmail: the first failing test chooses the message, so a
        // value with a space is reported for the space even if hasEmail would also reject it.
        if (email.length() == 0) {
            showError(SIGNUP_ERROR_CODE_EMAIL_MISSING);
            return false;
        } else {
            if (new InputChecker().hasWhiteSpace(email)) {
                showError(SIGNUP_ERROR_CODE_EMAIL_CONTAINS_BLANK);
                return false;
            } else if (!new InputChecker().hasEmail(email)) {
                showError(SIGNUP_ERROR_CODE_EMAIL_LOGIC_FAILED);
                return false;
            }
        }
        return true;
    }
    /**
     * Execute password logic
     *
     * @param password password
     * @return true if successful, else false
     */
    private boolean validatePassword(String password) {
        // The first failing test wins: an empty string reports missing, "abc12" with length 5
        // reports the 6-to-15 message, and only a password of 6 to 15 characters is checked for
        // whitespace and then hasAlphaNumericalOnly.
        if (password.length() == 0) {
            showError(SIGNUP_ERROR_CODE_PASSWORD_MISSING);
            return false;
        } else if (password.length() < MINIMUM_PASSWORD_CHARACTERS || password.length() > MAXIMUM_PASSWORD_CHARACTERS) {
            showError(SIGNUP_ERROR_CODE_PASSWORD_CHARACTERS);
            return false;
        } else {
            if (new InputChecker().hasWhiteSpace(password)) {
                showError(SIGNUP_ERROR_CODE_PASSWORD_CONTAINS_BLANK);
                return false;
            } else if (!new InputChecker().hasAlphaNumericalOnly(password)) {
                showError(SIGNUP_ERROR_CODE_PASSWORD_LOGIC_FAILED);
                return false;
            }
        }
        return true;
    }
    /**
     * Execute phone no logic
     *
     * @param phoneNo phone no
     * @return true if successful, else false
     */
    private boolean validatePhone(String phoneNo) {
        // Only an empty phone number fails.
        if (phoneNo.length() == 0) {
            showError(SIGNUP_ERROR_CODE_PHONE_NO_MISSING);
            return false;
        }
        return true;
    }
    /**
     * Execute first name logic
     *
     * @param firstName first name
     * @return true if successful, else false
     */
    private boolean validateFirstName(String firstName) {
        // Unlike the last name, the first name is required here: empty gives the required message,
        // then any whitespace is rejected before hasAlphabetOnly is consulted.
        if (firstName.length() == 0) {
            showError(SIGNUP_ERROR_CODE_FIRST_NAME_REQUIRED);
            return false;
        } else if (new InputChecker().hasWhiteSpace(firstName)) {
            showError(SIGNUP_ERROR_CODE_FIRST_NAME_CONTAINS_BLANK);
            return false;
        } else if (!new InputChecker().hasAlphabetOnly(firstName)) {
            showError(SIGNUP_ERROR_CODE_FIRST_NAME_LOGIC_FAILED);
            return false;
        }
        return true;
    }
    /**
     * Execute last name logic
     *
     * @param lastName last name
     * @return true if successful, else false
     */
    private boolean validateLastName(String lastName) {
        // Has no empty test because requestValidation calls it only for a non-empty last name. The
        // multiple-blank message needs hasWhiteSpace and hasMultipleWhiteSpace both true;
        // otherwise the name must pass hasAlphabetWithWhiteSpace.
        if (new InputChecker().hasWhiteSpace(lastName) && new InputChecker().hasMultipleWhiteSpace(lastName)) {
            showError(SIGNUP_ERROR_CODE_LAST_NAME_MULTIPLE_BLANK);
            return false;
        } else if (!new InputChecker().hasAlphabetWithWhiteSpace(lastName)) {
            showError(SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED);
            return false;
        }
        return true;
    }
}
