/*
 * Lets a screen post a store notification request for a store customer's reward card, and report
 * pauses.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.StoreNotificationRequest;

public interface RewardCardStoreCustomerContract extends OnScreenPauseListener {
    void postDataForRewardCardForStoreCustomer(StoreNotificationRequest request);
}
