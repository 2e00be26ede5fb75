/*
 * Starts a store credit lookup keyed by token, contact, loyalty account and store ids.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;

public interface StoreCreditInfoContract extends OnScreenPauseListener {
    void dataToGetStoreCreditInfo(String authToken, String contactId ,String loyaltyAccountId, String storeId);
}
