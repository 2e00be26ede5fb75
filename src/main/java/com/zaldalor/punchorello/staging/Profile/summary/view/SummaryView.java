/*
 * View callbacks for the card summary screen; success delivers the parsed CardSummary.
 */
package com.zaldalor.punchorello.staging.Profile.summary.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CardSummary;

public interface SummaryView  extends ResponseListener {
    void onCardsSummarySuccess(CardSummary data);

}
