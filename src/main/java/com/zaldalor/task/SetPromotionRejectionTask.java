/*
 * Records a customer's rejection of a promotion, with a reason, through RewardServiceApi on a
 * background thread and reports the result to a ResponseDoneCallback on the UI thread.
 * doInBackground always returns an ErrorInfo when it finishes normally, and onPostExecute routes
 * it by status.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseDoneCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPromotionRejectionTask extends AsyncTask<Void, Void, ErrorInfo> {

    ErrorInfo response;

    /**
     * Passed to setPromotionRejection in this order: promotionId, customerId, reason.
     */
    String promotionId, customerId, reason;

    ResponseDoneCallback listener;

    /**
     * Holds the values for doInBackground. Nothing is validated here.
     */
    public SetPromotionRejectionTask(String promotionId, String customerId, String reason, ResponseDoneCallback listener) {
        this.promotionId = promotionId;
        this.customerId = customerId;
        this.reason = reason;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... voids) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.setPromotionRejection(promotionId, customerId, reason);

        try {
            // The three branches build an identical ErrorInfo, so the callback depends on the
            // status text alone.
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
            // A missing key gives an empty status, which is reported as an invalid response.
            e.printStackTrace();
            // optString yields an empty string when "message" is missing, so this line cannot
            // throw on that key.
            response = new ErrorInfo(jsonObject.optString("message"), "");
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo errorInfoModel) {
        super.onPostExecute(errorInfoModel);

        // Every path through doInBackground that returns sets response, so status is read here
        // without a null check. "ok" in any case means success.
        if (errorInfoModel.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess(errorInfoModel);
        }
        else if (errorInfoModel.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfoModel);
        }
        else {
            // Reached for the empty status set after a parse failure and for any status other than
            // the two named.
            listener.onInvalidResponse(errorInfoModel);
        }
    }
}
