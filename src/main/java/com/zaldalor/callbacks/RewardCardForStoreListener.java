/*
 * Delivers the CustomerCards result of a per-store reward card lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface RewardCardForStoreListener extends ResponseListener {

    void onRewardCardForStoreSuccess(CustomerCards o);

}
