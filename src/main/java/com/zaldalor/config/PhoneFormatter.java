package com.zaldalor.config;

public class PhoneFormatter {

    /**
     * Keeps the digits only, e.g. "(555) 123-4567" gives "5551234567".
     */
    public String formatToNumberOnly(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }
}
