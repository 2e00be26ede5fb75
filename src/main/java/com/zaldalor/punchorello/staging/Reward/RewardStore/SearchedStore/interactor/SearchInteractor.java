/*
 * Starts a reward store search from a SearchRequest; onScreenPause, inherited from
 * OnScreenPauseListener, stops it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;

public interface SearchInteractor extends OnScreenPauseListener {
    void request(SearchRequest request);
}
