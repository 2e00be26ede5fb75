/*
 * Starts an archive request, and through OnScreenPauseListener lets a pausing screen cancel it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveRequest;

public interface ArchivePresenter extends OnScreenPauseListener {

    void request(ArchiveRequest request);
}
