/*
 * Formats a price with exactly two decimals, so 3.5 becomes "3.50".
 */
package com.zaldalor.config;

import java.text.DecimalFormat;

public class PriceFormatter {

    public String twoDigitBehindDecimal(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }
}
