/*
 * Delivers a RewardCardLink and an accompanying ErrorInfo together when the share message loads.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardCardLink;

public interface ShareMessageListener extends ResponseListener {

    void onGetShareMessageSuccess(RewardCardLink rewardCardInfo, ErrorInfo errorInfo);

}
