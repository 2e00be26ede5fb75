package com.zaldalor.response;

/**
 * Reply of the rewardCardForStoreCustomer endpoint: the same cards as the rewardCard reply.
 */
public class RewardCardForStoreCustomerResponse extends RewardCardResponse {
}
