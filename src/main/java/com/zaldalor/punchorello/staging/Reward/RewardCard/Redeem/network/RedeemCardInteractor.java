/*
 * Contract for starting a redeem request; the inherited screen-pause hook lets implementations
 * cancel it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.network;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardRequest;

public interface RedeemCardInteractor extends OnScreenPauseListener {
    void request(RedeemCardRequest request);
}
