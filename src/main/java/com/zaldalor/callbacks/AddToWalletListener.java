/*
 * Receives the RewardCardResponse2 that the add-to-wallet endpoint's Call decodes on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardResponse2;

public interface AddToWalletListener extends ResponseListener {

    void onAddToWalletSuccess(RewardCardResponse2 message);

}
