/*
 * Presenter contract: start a card summary request for a profile, and react to screen pause.
 */
package com.zaldalor.punchorello.staging.Profile.summary.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.model.CustomerProfile2;

public interface SummaryPresenter extends OnScreenPauseListener {
    void postDataForCardSummary(CustomerProfile2 customerProfile2);
}
