package com.zaldalor.punchorello.staging.validation;

/**
 * Tells a phone number from an email address on the pre-login screen.
 */
public class PhoneValidator {

    /**
     * Digits with the usual separators (spaces, dashes, brackets, a leading plus).
     */
    public boolean isPhoneNo(String input) {
        return input.matches("\\+?[0-9() \\-]*[0-9][0-9() \\-]*");
    }
}
