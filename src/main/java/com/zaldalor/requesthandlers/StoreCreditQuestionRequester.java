/*
 * Sends a store credit question through a fresh SetStoreCreditQuestionTask on each call, built
 * from the store, brand and user ids plus the auth token.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.StringSuccessCallback;
import com.zaldalor.requests.StoreCreditQuestionRequest;
import com.zaldalor.task.SetStoreCreditQuestionTask;

public class StoreCreditQuestionRequester implements StoreCreditQuestionRequest {

    SetStoreCreditQuestionTask request;

    @Override
    public void requestForSetStoreCreditQuestion(String storeId, String brandId, String loginUserId, String authToken, StringSuccessCallback callback) {
        request = new SetStoreCreditQuestionTask(storeId, brandId, loginUserId, authToken, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // The task is cancelled only while RUNNING; an earlier task replaced by a later call is
        // out of reach.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
