package com.zaldalor.config;

import android.content.Context;
import android.content.ContextWrapper;

public class FlavorContext extends ContextWrapper {

    public FlavorContext(Context base) {
        super(base);
    }

    /**
     * Compares two string literals, so the result is fixed at compile time: "com.zaldalor.enlite"
     * matches the third test of the first branch and this always returns 0.
     */
    public int getApplicationId() {
        int id;
        if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.staging.qa") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.enlite.staging") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.enlite")) {
            id = 0;
        } else if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay.qa") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay.staging") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay")) {
            id = 1;
        } else {
            id = 2;
        }
        return id;
    }
}
