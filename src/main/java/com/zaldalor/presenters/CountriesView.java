/*
 * Contract with a no-argument countries request, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;

public interface CountriesView extends OnScreenPauseListener {
    void requestCountries();


}
