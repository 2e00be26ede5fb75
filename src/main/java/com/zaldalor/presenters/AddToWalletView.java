/*
 * Contract for posting a reward card request to add a card to the wallet, plus the inherited
 * screen-pause listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardRequest;

public interface AddToWalletView extends OnScreenPauseListener{
    public void postDatForAddToWallet(RewardCardRequest request);
}
