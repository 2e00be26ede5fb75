/*
 * Starts a SetPromotionWorkedTask for the given user, brand and promotion ids, holding only the
 * latest task.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseOkCallback;
import com.zaldalor.requests.PromotionWorkedRequest;
import com.zaldalor.task.SetPromotionWorkedTask;

public class PromotionWorkedRequester implements PromotionWorkedRequest {

    /**
     * Null until the first request.
     */
    SetPromotionWorkedTask request;

    @Override
    public void requestDataForSetPromotionWorked(String loginUserId, String brandId, String promotionId, ResponseOkCallback callback) {
        request = new SetPromotionWorkedTask(loginUserId, brandId, promotionId, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // Only a task in the RUNNING state is cancelled; otherwise stopRequest does nothing.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
