/*
 * Fetches store credit info by running a new StoreCreditInfoTask on each call, built from the
 * customer, store and user ids and the auth token.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.DataSuccessCallback;
import com.zaldalor.requests.StoreCreditInfoRequest;
import com.zaldalor.task.StoreCreditInfoTask;

public class StoreCreditInfoRequester implements StoreCreditInfoRequest {

    StoreCreditInfoTask request;

    @Override
    public void requestToGetStoreCreditInfo(String customerId, String storeId, String loginUserId, String authToken, DataSuccessCallback callback) {
        request = new StoreCreditInfoTask(customerId, storeId, loginUserId, authToken, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // Does nothing before the first request or once the task is no longer RUNNING.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
