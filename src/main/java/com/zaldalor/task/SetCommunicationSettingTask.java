/*
 * Saves communication settings through RewardServiceApi on a background thread and reports the
 * outcome to a CommunicationSettingCallback on the UI thread. doInBackground wraps the reply's
 * message and status in an ErrorInfo, and onPostExecute routes by that status to a success,
 * network issue or invalid response callback.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.CommunicationSettingCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.request.BrandSettingsRequest;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SetCommunicationSettingTask extends AsyncTask<Void, Void, ErrorInfo> {

    CommunicationSettingCallback listener;
    ErrorInfo response;
    private BrandSettingsRequest request;

    /**
     * Keeps the request and callback for use when the task runs. Neither is checked for null.
     */
    public SetCommunicationSettingTask(BrandSettingsRequest request, CommunicationSettingCallback listener) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    protected ErrorInfo doInBackground(Void... voids) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.setCommunicationSetting(request);
        try {
            // The three branches build the same ErrorInfo, so only its status matters to the
            // dispatch that follows.
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                ErrorInfo errorInfo = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfo;
            } else if (jsonObject.getString("status").equalsIgnoreCase("Server/Network Issue")) {
                ErrorInfo errorInfo = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfo;
            } else {
                ErrorInfo errorInfo = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo errorInfo) {
        super.onPostExecute(errorInfo);
        // Matching ignores case, so "ok" also counts as success. A null errorInfo is passed as is
        // to onInvalidResponse.
        if (errorInfo!=null&&errorInfo.getStatus().equalsIgnoreCase("OK")) {
            listener.onSetCommunicationSettingSuccess(errorInfo);
        }
        else if (errorInfo!=null&&errorInfo.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfo);
        }
        else {
            listener.onInvalidResponse(errorInfo);
        }
    }
}
