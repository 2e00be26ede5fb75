/*
 * Contract for posting a location request for cities, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.LocationRequest;

public interface CityView extends OnScreenPauseListener {

    public void postDataForCity(LocationRequest request);
}
