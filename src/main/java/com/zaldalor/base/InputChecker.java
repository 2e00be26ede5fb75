package com.zaldalor.base;

import com.zaldalor.punchorello.staging.validation.PhoneValidator;

/**
 * Character rules shared by the form validators.
 */
public class InputChecker {

    public boolean hasWhiteSpace(String input) {
        return input.matches("(?s).*\\s.*");
    }

    /**
     * True when two or more blanks stand next to each other.
     */
    public boolean hasMultipleWhiteSpace(String input) {
        return input.matches("(?s).*\\s\\s.*");
    }

    public boolean hasEmail(String input) {
        return input.matches("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}");
    }

    public boolean hasAlphaNumericalOnly(String input) {
        return input.matches("[A-Za-z0-9]+");
    }

    public boolean hasAlphabetOnly(String input) {
        return input.matches("[A-Za-z]+");
    }

    public boolean hasAlphabetWithWhiteSpace(String input) {
        return input.matches("[A-Za-z ]*");
    }

    /**
     * The pre-login screen's phone rule, which PhoneLoginValidator asks here.
     */
    public boolean isPhoneNo(String input) {
        return new PhoneValidator().isPhoneNo(input);
    }
}
