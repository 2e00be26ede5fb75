package com.zaldalor.response;

/**
 * Reply of the rewardCardForStore endpoint: the same cards as the rewardCard reply.
 */
public class RewardCardForStoreResponse extends RewardCardResponse {
}
