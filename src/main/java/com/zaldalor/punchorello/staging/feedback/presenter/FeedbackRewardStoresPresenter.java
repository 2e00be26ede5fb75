/*
 * Declares the single store list request method, plus the pause hook that the implementation uses
 * to cancel the pending call.
 */
package com.zaldalor.punchorello.staging.feedback.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;

public interface FeedbackRewardStoresPresenter extends OnScreenPauseListener
{
	void request(FeedbackRewardStoresRequest claimAwardForStoreRating);
}
