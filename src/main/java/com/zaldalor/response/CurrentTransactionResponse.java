package com.zaldalor.response;

/**
 * Reply of the currentTransaction endpoint: the same cards as the rewardCard reply.
 */
public class CurrentTransactionResponse extends RewardCardResponse {
}
