/*
 * Delivers the CustomerCards result of a store-and-customer reward card lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface RewardCardForStoreCustomerListener extends ResponseListener {

    void onRewardCardForStoreCustomerSuccess(CustomerCards o);

}
