/*
 * Delivers the CustomerCards result of a merchant reward lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface RewardForMerchantListener extends ResponseListener {

    void onRewardForMerchantSuccess(CustomerCards o);

}
