/*
 * Starts a SetPromotionRejectionTask with the user, brand and promotion ids and the done callback,
 * replacing any earlier task reference.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseDoneCallback;
import com.zaldalor.requests.PromotionRejectionRequest;
import com.zaldalor.task.SetPromotionRejectionTask;

public class PromotionRejectionRequester implements PromotionRejectionRequest {

    SetPromotionRejectionTask request;

    @Override
    public void requestDataForSetPromotionRejection(String loginUserId, String brandId, String promotionId, ResponseDoneCallback callback) {
        request = new SetPromotionRejectionTask(loginUserId, brandId, promotionId, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // cancel(true) may interrupt the running task; tasks replaced by a later request cannot be
        // cancelled from here.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
