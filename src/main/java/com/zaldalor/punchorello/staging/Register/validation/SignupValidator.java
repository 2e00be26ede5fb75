/*
 * Checks the fields of a RegisterContactRequest, plus a retyped password and a terms checkbox
 * flag, and shows an error dialog for the first rule that fails. requestValidation calls the
 * private validators in a fixed order: email, password, password against retyped password, country
 * code, phone, first name, last name, terms. Each validator calls showError before it returns
 * false, and the && chains stop at the first false, so a call shows at most one dialog. The class
 * wraps a Context so showError can hand itself to ErrorDialog. Email, password, country code,
 * phone and the checkbox are required here, while an empty first or last name passes.
 */
package com.zaldalor.punchorello.staging.Register.validation;

import android.content.Context;
import android.content.ContextWrapper;

import com.zaldalor.base.InputChecker;
import com.zaldalor.dialog.ErrorDialog;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;

public class SignupValidator extends ContextWrapper {

    /**
     * Each code is only a case label in showError and picks one message; case labels must be
     * distinct constants, so two codes sharing a value would stop the switch from compiling.
     */
    private static final int SIGNUP_ERROR_CODE_EMAIL_LOGIC_FAILED = 1;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_LOGIC_FAILED = 2;
    private static final int SIGNUP_ERROR_CODE_RETYPED_PASSWORD_LOGIC_FAILED = 3;
    private static final int SIGNUP_ERROR_CODE_COUNTRY_CODE_MISSING = 4;
    private static final int SIGNUP_ERROR_CODE_PHONE_NO_MISSING = 5;
    private static final int SIGNUP_ERROR_CODE_FIRST_NAME_LOGIC_FAILED = 7;
    private static final int SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED = 8;
    private static final int SIGNUP_ERROR_CODE_TERMS_UNCHECKED = 9;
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
    private static final int SIGNUP_ERROR_CODE_LAST_NAME_REQUIRED = 83;
    private static final int SIGNUP_ERROR_CODE_PASSWORD_RETYPED_PASSWORD_MISMATCH = 231;

    /**
     * Both bounds are inclusive in validatePassword: lengths 6 through 15 pass, so a 5-character
     * or 16-character password fails with SIGNUP_ERROR_CODE_PASSWORD_CHARACTERS.
     */
    private static final int MINIMUM_PASSWORD_CHARACTERS = 6;
    private static final int MAXIMUM_PASSWORD_CHARACTERS = 15;

    /**
     * The base context is what showError's dialogs receive, since they are built with this
     * wrapper.
     */
    public SignupValidator(Context base) {
        super(base);
    }

    /**
     * Returns true only when every check passes; on false the dialog for the failing check has
     * already been set up. The request's getters are read with length() or equals(), so each one
     * reached must return a non-null String or the call throws NullPointerException.
     */
    public boolean requestValidation(int mode, RegisterContactRequest registerContactRequestRequest, String retypedPassword, boolean isTermsCheckboxChecked) {
        if (validateEmail(registerContactRequestRequest.getEmail())
                && validatePassword(registerContactRequestRequest.getPassword())) {
            // The comparison runs only after the password itself passed, and String.equals is
            // exact and case-sensitive: "abc123" against "ABC123" is a mismatch, and a null
            // retypedPassword also counts as a mismatch.
            if (!registerContactRequestRequest.getPassword().equals(retypedPassword)) {
                showError(SIGNUP_ERROR_CODE_PASSWORD_RETYPED_PASSWORD_MISMATCH);
                return false;
            } else if (registerContactRequestRequest.getCountry_code().length() == 0) {
                // Only emptiness is checked for the country code; any non-empty value, even a
                // single space, passes on to the phone check.
                showError(SIGNUP_ERROR_CODE_COUNTRY_CODE_MISSING);
                return false;
            } else if (validatePhone(registerContactRequestRequest.getPhone_no())
                    && validateFirstName(registerContactRequestRequest.getFirst_name())
                    && validateLastName(registerContactRequestRequest.getLast_name())
                    && validateTerms(isTermsCheckboxChecked)) {
                // Reached only if phone, first name, last name and terms all passed in that order;
                // the terms box is checked last, so an unchecked box is reported only when every
                // field before it is valid.
                return true;
            } else return false;
        } else return false;
    }

    /**
     * Display the error message for the given code
     * @param errorCode error code
     */
    private void showError(int errorCode) {
        // A fresh ErrorDialog is created on each call and nothing is done with it beyond setUp; a
        // code that matches no case leaves the dialog without setUp being called.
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
                // The text comes from MINIMUM_PASSWORD_CHARACTERS and MAXIMUM_PASSWORD_CHARACTERS, so
                // changing those constants changes the message too.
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
            case SIGNUP_ERROR_CODE_LAST_NAME_REQUIRED:
                errorDialog.setUp("Last name is required");
                break;
            case SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED:
                errorDialog.setUp("Last Name must be alphabets only");
                break;
            case SIGNUP_ERROR_CODE_TERMS_UNCHECKED:
                errorDialog.setUp("Please accept our Terms and Conditions");
                break;
        }
    }

    /**
     * Execute email logic
     * @param email email
     * @return true if successful, else false
     */
    private boolean validateEmail(String email) {
        // The empty test comes first so a blank field gets the missing message instead of failing
        // the format check.
        if(email.length() == 0) {
            showError(SIGNUP_ERROR_CODE_EMAIL_MISSING);
            return false;
        }else if (email.length() > 0) {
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
     * @param password password
     * @return true if successful, else false
     */
    private boolean validatePassword(String password) {
        // Checks run in the order empty, length, whitespace, alphanumeric, and the first hit
        // decides the message. For example "ab cd" has length 5, below
        // MINIMUM_PASSWORD_CHARACTERS, so the length message is shown even though it also contains
        // a space.
        if(password.length() == 0) {
            showError(SIGNUP_ERROR_CODE_PASSWORD_MISSING);
            return false;
        }else if (password.length() < MINIMUM_PASSWORD_CHARACTERS || password.length() > MAXIMUM_PASSWORD_CHARACTERS) {
            showError(SIGNUP_ERROR_CODE_PASSWORD_CHARACTERS);
            return false;
        } else {
            // Only a password of 6 to 15 characters reaches here; "abc 1234" passes the length
            // test and is then reported for its blank space before the alphanumeric test runs.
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
     * @param phoneNo phone no
     * @return true if successful, else false
     */
    private boolean validatePhone(String phoneNo) {
        // Only emptiness is tested; the number's digits and format are not checked by this class.
        if(phoneNo.length() == 0) {
            showError(SIGNUP_ERROR_CODE_PHONE_NO_MISSING);
            return false;
        }

        return true;
    }

    /**
     * Execute first name logic
     * @param firstName first name
     * @return true if successful, else false
     */
    private boolean validateFirstName(String firstName){
        // An empty first name skips both tests and returns true, so in this class the first name
        // may be left blank; a non-empty one must have no whitespace and pass hasAlphabetOnly.
        if (firstName.length() > 0) {
            if (new InputChecker().hasWhiteSpace(firstName)) {
                showError(SIGNUP_ERROR_CODE_FIRST_NAME_CONTAINS_BLANK);
                return false;
            } else if (!new InputChecker().hasAlphabetOnly(firstName)) {
                showError(SIGNUP_ERROR_CODE_FIRST_NAME_LOGIC_FAILED);
                return false;
            }
        }
        return true;
    }

    /**
     * Execute last name logic
     * @param lastName last name
     * @return true if successful, else false
     */
    private boolean validateLastName(String lastName){
        // An empty last name skips all tests and returns true, so it is optional here.
        if (lastName.length() > 0) {
            // The multiple-blank message is shown only when hasWhiteSpace and
            // hasMultipleWhiteSpace are both true; any other value goes on to
            // hasAlphabetWithWhiteSpace, so a last name can still contain whitespace if that check
            // accepts it.
            if (new InputChecker().hasWhiteSpace(lastName) && new InputChecker().hasMultipleWhiteSpace(lastName)) {
                showError(SIGNUP_ERROR_CODE_LAST_NAME_MULTIPLE_BLANK);
                return false;
            } else if (!new InputChecker().hasAlphabetWithWhiteSpace(lastName)) {
                showError(SIGNUP_ERROR_CODE_LAST_NAME_LOGIC_FAILED);
                return false;
            }
        }
        return true;
    }

    /**
     * Process Terms and Conditions checkbox
     * @param isChecked is Terms and Conditions checked or not
     * @return true if checked, else false
     */
    private boolean validateTerms(boolean isChecked){
        // This validator reads no request field; the caller's checkbox state is passed straight
        // through from requestValidation.
        if(!isChecked){
            showError(SIGNUP_ERROR_CODE_TERMS_UNCHECKED);
            return false;
        }
        return true;
    }

}
