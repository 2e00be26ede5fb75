/*
 * History screen callbacks: success delivers the parsed items, finished delivers an ErrorInfo;
 * progress and error hooks come from ResponseListener.
 */
package com.zaldalor.punchorello.staging.History.items.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.History.items.model.HistoryItem;

import java.util.List;

public interface HistoryView extends ResponseListener {
    void onHistorySuccess(List<HistoryItem> data);
    void onHistoryFinished(ErrorInfo error);
}
