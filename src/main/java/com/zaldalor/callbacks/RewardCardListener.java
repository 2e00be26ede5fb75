/*
 * Delivers the CustomerCards result of a reward card lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface RewardCardListener extends ResponseListener {

    void onRewardCardSuccess(CustomerCards o);

}
