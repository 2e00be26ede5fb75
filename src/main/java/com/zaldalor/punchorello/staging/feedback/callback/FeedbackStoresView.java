/*
 * Callback that hands a successful store-list result back to the waiting view, alongside the
 * inherited listener callbacks.
 */
package com.zaldalor.punchorello.staging.feedback.callback;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.StoreInfo2;

import java.util.List;

public interface FeedbackStoresView extends ResponseListener {
    void onFeedbackRewardStoresSuccess(List<StoreInfo2> stores);
}
