/*
 * Presenter type whose only contract is the inherited screen-pause hook.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.presenter;

import com.zaldalor.base.OnScreenPauseListener;

public interface PreferredLocationPresenter extends OnScreenPauseListener {
}
