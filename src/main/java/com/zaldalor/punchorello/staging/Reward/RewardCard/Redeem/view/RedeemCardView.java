/*
 * Extends ResponseListener with one callback that receives the parsed RedeemCardResponse when
 * redemption by the client succeeds.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardResponse;

public interface RedeemCardView extends ResponseListener{
    void onRedeemCardByClientSuccess(RedeemCardResponse redeemCardResponse);
}
