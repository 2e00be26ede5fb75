/*
 * Contract a screen uses to start a wallet request and, through the inherited pause hook, to stop
 * it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletRequest;

public interface RewardCardPresenterView  extends OnScreenPauseListener{
 void request(MyWalletRequest myWalletRequest);
}
