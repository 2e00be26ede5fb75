/*
 * Runs a new CustomerBrandSettingTask on each call, since an AsyncTask executes only once, and
 * keeps the newest task for stopRequest.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.CustomerBrandSettingCallback;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.requests.BrandSettingsRequest;
import com.zaldalor.task.CustomerBrandSettingTask;

@Deprecated
public class BrandSettingsRequester implements BrandSettingsRequest {

    CustomerBrandSettingTask request;

    @Override
    public void requestCustomerBrandSettings(BrandSettingRequest brandSettingsRequest, CustomerBrandSettingCallback callback) {
        request = new CustomerBrandSettingTask(brandSettingsRequest, callback);
        request.execute();
    }

    @Override
    public void stopRequest() {
        // Cancels only a RUNNING task; pending or finished tasks, and tasks replaced by a later
        // call, are left alone.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
