/*
 * Submits a customer's answer to a store credit question through RewardServiceApi on a background
 * thread and reports to a StringSuccessCallback on the UI thread. On an "OK" reply doInBackground
 * also stores the new balance from "data". onPostExecute hands that balance to onSuccess and sends
 * other statuses to the network issue or invalid response callbacks.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.StringSuccessCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SetStoreCreditQuestionTask extends AsyncTask<Void, Void, ErrorInfo> {

    /**
     * balance is written in doInBackground and read in onPostExecute. The other four are the
     * request values.
     */
    String balance, customerId, storeId, questionId, answer;

    ErrorInfo response;

    StringSuccessCallback listener;

    /**
     * Keeps the request values and listener; balance stays null until an "OK" reply is parsed.
     */
    public SetStoreCreditQuestionTask(String customerId, String storeId, String questionId, String answer, StringSuccessCallback listener) {
        this.customerId = customerId;
        this.storeId = storeId;
        this.questionId = questionId;
        this.answer = answer;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... Void) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.setStoreCreditQuestion(customerId, storeId, questionId, answer);
        try {
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                // On "OK" the reply must carry "data" with "balance"; a missing key throws to the
                // catch below.
                JSONObject data = jsonObject.getJSONObject("data");
                // Assigned before message is read, so a reply that has a balance but no "message"
                // still sets balance while response becomes invalid.
                balance = data.getString("balance");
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
            // After a parse failure, response reports an invalid reply.
            e.printStackTrace();
            // "Invalid Response" matches neither "OK" nor "Server/Network Issue", so a parse
            // failure reaches onInvalidResponse.
            response = new ErrorInfo("Invalid response from server", "Invalid Response");
        }
        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo errorInfoModel) {
        super.onPostExecute(errorInfoModel);
        // response is set on every normal exit of doInBackground, so no null check is made here.
        if (errorInfoModel.getStatus().equalsIgnoreCase("OK")) {
            // balance is the value parsed from "data", or null if it was never reached.
            listener.onSuccess(errorInfoModel, balance);
        }
        else if (errorInfoModel.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfoModel);
        }
        else {
            listener.onInvalidResponse(errorInfoModel);
        }
    }
}
