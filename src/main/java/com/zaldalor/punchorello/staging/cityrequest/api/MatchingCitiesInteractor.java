/*
 * Starts a matching-cities lookup and, through OnScreenPauseListener, lets the screen stop it when
 * paused.
 */
package com.zaldalor.punchorello.staging.cityrequest.api;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesRequest;

public interface MatchingCitiesInteractor extends OnScreenPauseListener {
    void request(MatchingCitiesRequest request);
}
