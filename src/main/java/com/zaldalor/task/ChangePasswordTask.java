/*
 * Sends a password change through RewardServiceApi on a background thread and reports the outcome
 * to a SuccessCallback on the UI thread. doInBackground turns the JSON reply's message and status
 * into an ErrorInfo held in response, and onPostExecute picks one of three callbacks by that
 * status, compared without regard to case.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.SuccessCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ChangePasswordTask extends AsyncTask<Void, Void, ErrorInfo> {

    /**
     * Holds the ErrorInfo built from the reply; it stays null when parsing throws before any
     * branch assigns it.
     */
    ErrorInfo response;
    private ChangePasswordRequest changePasswordRequest;
    SuccessCallback listener;

    @Override
    protected ErrorInfo doInBackground(Void... arg0) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.changePassword(changePasswordRequest);
        try {
            // Each branch builds the same ErrorInfo from message and status, so which callback
            // fires is decided only later by status.
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            }
            else if (jsonObject.getString("status").equalsIgnoreCase("Server/Network Issue")) {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            }
            else {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void onPostExecute(ErrorInfo errorInfoModel) {
        super.onPostExecute(errorInfoModel);
        // A null result and any status other than the two matched here both fall through to
        // onInvalidResponse, which then receives null for a null result.
        if (errorInfoModel!=null&&errorInfoModel.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess();
        }
        else if (errorInfoModel!=null&&errorInfoModel.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfoModel);
        }
        else {
            listener.onInvalidResponse(response);
        }
    }
}
