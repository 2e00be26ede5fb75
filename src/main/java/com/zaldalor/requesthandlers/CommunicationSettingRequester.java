/*
 * Runs a new SetCommunicationSettingTask on each call and keeps only the newest, so stopRequest
 * cannot reach earlier ones.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.CommunicationSettingCallback;
import com.zaldalor.request.BrandSettingsRequest;
import com.zaldalor.requests.CommunicationSettingRequest;
import com.zaldalor.task.SetCommunicationSettingTask;

@Deprecated
public class CommunicationSettingRequester implements CommunicationSettingRequest {

    /**
     * Null until the first request, then replaced on every request.
     */
    SetCommunicationSettingTask request;

    @Override
    public void requestSetCommunicationSetting(BrandSettingsRequest brandSettingsRequest, CommunicationSettingCallback callback) {
        request = new SetCommunicationSettingTask(brandSettingsRequest, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // cancel(true) is attempted only while the task is RUNNING; a null field means nothing was
        // started.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
