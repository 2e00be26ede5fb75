package com.zaldalor.listeners;

import com.zaldalor.model.Country;

/**
 * Provides callback for handling selected and default country information
 */
public interface OnCountryCodeListener {
    /**
     * Receives the country the user explicitly picked.
     */
    void selectedCountryCode(Country country);
    /**
     * Receives the country to use when none has been picked.
     */
    void defaultCountryCode(Country country);
}
