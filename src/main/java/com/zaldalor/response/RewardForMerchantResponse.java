package com.zaldalor.response;

/**
 * Reply of the rewardFromMerchant endpoint: the same cards as the rewardCard reply.
 */
public class RewardForMerchantResponse extends RewardCardResponse {
}
