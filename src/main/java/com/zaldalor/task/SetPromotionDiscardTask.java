/*
 * Marks a promotion as discarded for a customer profile through RewardServiceApi off the UI thread
 * and reports the result to a ResponseSuccessCallback. doInBackground builds an ErrorInfo from the
 * reply's message and status, and onPostExecute dispatches by that status, ignoring case.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseSuccessCallback;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPromotionDiscardTask extends AsyncTask<Void, Void, ErrorInfo>{

    /**
     * Passed unchanged to setPromotionDiscard together with promotionId.
     */
    CustomerProfile2 promotion;
    String promotionId;
    ResponseSuccessCallback listener;
    ErrorInfo response;

    /**
     * Stores the arguments without checking them. The task reads them only in doInBackground.
     */
    public SetPromotionDiscardTask(CustomerProfile2 promotion, String promotionId, ResponseSuccessCallback listener) {
        this.promotion = promotion;
        this.promotionId = promotionId;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... params) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.setPromotionDiscard(promotion, promotionId);
        try {
            // The result of this call is read from "data", not from "status"
            if (jsonObject.getString("data")!=null&&jsonObject.getString("data").equalsIgnoreCase("OK")) {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            }
            else if (jsonObject.getString("data").equalsIgnoreCase("Server/Network Issue")) {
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
    protected void onPostExecute(ErrorInfo errorInfoModel) {
        super.onPostExecute(errorInfoModel);

        // Null or an unknown status reaches onInvalidResponse; for example, a status of "FAILED"
        // is routed there with its ErrorInfo.
        if (errorInfoModel!=null&&errorInfoModel.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess(errorInfoModel);
        }
        else if (errorInfoModel!=null&&errorInfoModel.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfoModel);
        }
        else {
            listener.onInvalidResponse(errorInfoModel);
        }
    }
}
