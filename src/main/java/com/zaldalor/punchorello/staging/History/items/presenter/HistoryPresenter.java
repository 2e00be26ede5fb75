/*
 * Presenter contract for loading history items from a HistoryRequest, with the pause hook from
 * OnScreenPauseListener.
 */
package com.zaldalor.punchorello.staging.History.items.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.History.items.model.HistoryRequest;

public interface HistoryPresenter extends OnScreenPauseListener {
    void request(HistoryRequest request);
}
