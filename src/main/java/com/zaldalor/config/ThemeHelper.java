/*
 * Chooses a theme by comparing fixed package-name literals, stores the choice in the static
 * themeIndex and applies the matching style to an activity. getTheme later maps the stored index
 * back to a style resource. Both sides of each test are literals, so the result never changes: the
 * third test matches, giving index 1 and BaseBlueTheme.
 */
package com.zaldalor.config;

import android.app.Activity;

import com.zaldalor.enlite.R;

public class ThemeHelper {
    // Index of the theme style applied by setActivityTheme and returned by getTheme
    public static int themeIndex = 0;

    /**
     * A theme takes effect only for views created afterwards, so call this before the activity
     * inflates its layout.
     */
    public static void setActivityTheme(Activity activity) {
        if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.staging.qa")) {
            themeIndex = 0;
        } else if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.enlite.staging")) {
            themeIndex = 1;
        } else if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.enlite")) {
            themeIndex = 1;
        } else if ("com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay.qa") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay.staging") ||
                "com.zaldalor.enlite".equalsIgnoreCase("com.zaldalor.punchorello.grandstay")) {

            themeIndex = 3;
        } else {
            themeIndex = 4;
        }
        switch (themeIndex) {
            case 0:
                activity.setTheme(R.style.BaseYellowTheme);
                break;
            case 1:
                activity.setTheme(R.style.BaseBlueTheme);
                break;
            case 2:
                activity.setTheme(R.style.BaseOrangeTheme);
                break;
            case 3:
                activity.setTheme(R.style.GrandStayTheme);
                break;
            case 4:
                activity.setTheme(R.style.FreshSliceTheme);
                break;
        }

    }

    /**
     * Reads the static index set by the last setActivityTheme call; before any call it is 0, which
     * maps to BaseYellowTheme. setActivityTheme never assigns 2, and an index outside 0 to 4
     * returns 0.
     */
    public int getTheme() {
        int resource = 0;
        switch (themeIndex) {
            case 0:
                resource = R.style.BaseYellowTheme;
                break;
            case 1:
                resource = R.style.BaseBlueTheme;
                break;
            case 2:
                resource = R.style.BaseOrangeTheme;
                break;
            case 3:
                resource = R.style.GrandStayTheme;
                break;
            case 4:
                resource = R.style.FreshSliceTheme;
                break;
        }
        return resource;
    }
}
