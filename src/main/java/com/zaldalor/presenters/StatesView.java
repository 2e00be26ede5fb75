/*
 * Contract that starts a request from a StatesRequest, plus inherited screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.response.StatesRequest;

public interface StatesView extends OnScreenPauseListener {
    public void request(StatesRequest statesRequest);
}
