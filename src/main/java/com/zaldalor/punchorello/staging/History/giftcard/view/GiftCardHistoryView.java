/*
 * Gift-card history screen callbacks: a success hook taking the parsed item list, plus everything
 * HistoryView declares.
 */
package com.zaldalor.punchorello.staging.History.giftcard.view;

import com.zaldalor.punchorello.staging.History.items.model.HistoryItem;
import com.zaldalor.punchorello.staging.History.items.view.HistoryView;

import java.util.List;

public interface GiftCardHistoryView extends HistoryView {
    void giftCardHistoryForCustomerSuccess (List<HistoryItem> data);
}
