/*
 * Adds a success callback, receiving the server's message and status, to the inherited response
 * hooks.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface PreferredLocationView extends ResponseListener {
    public void onPreferredLocationSuccess(ErrorInfo info);
}
