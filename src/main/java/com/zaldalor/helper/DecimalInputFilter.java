/*
 * Blocks an edit when the field's current text does not match a decimal regex built from two digit
 * counts.
 */
package com.zaldalor.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    Pattern pattern;

    public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Each bound is one less than its argument, so (5, 3) accepts "1234.56".
        pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dStart, int dEnd) {
        Matcher matcher = pattern.matcher(spanned);
        if (!matcher.matches()) {
            // Returning an empty string drops the new input, and returning null keeps it.
            return "";
        }
        return null;
    }
}
