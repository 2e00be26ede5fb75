/*
 * Sends a promotion discard for a customer profile and promotion id through a new
 * SetPromotionDiscardTask on each call, keeping the latest task for cancellation.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseSuccessCallback;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.requests.PromotionDiscardRequest;
import com.zaldalor.task.SetPromotionDiscardTask;

public class PromotionDiscardRequester implements PromotionDiscardRequest {

    SetPromotionDiscardTask request;

    @Override
    public void requestDataToSetPromotionDiscard(CustomerProfile2 customerProfile, String promoId, ResponseSuccessCallback callback) {
        request = new SetPromotionDiscardTask(customerProfile, promoId, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // The field is null before the first request, and a pending or finished task is not
        // cancelled.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
