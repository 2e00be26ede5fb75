/*
 * Contract that starts a request from a reward card notification request, plus the inherited
 * screen-pause listener.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.RewardCardNotificationRequest;

public interface WalletRequestView extends OnScreenPauseListener {
    public void request(RewardCardNotificationRequest rewardCardNotificationRequest);
}
