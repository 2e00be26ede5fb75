/*
 * Marks a promotion as having worked for a customer at a store through RewardServiceApi off the UI
 * thread and passes the result to a ResponseOkCallback. doInBackground returns an ErrorInfo on
 * every normal exit, and onPostExecute chooses success, network issue or invalid response by its
 * status.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.ResponseOkCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPromotionWorkedTask extends AsyncTask<Void, Void, ErrorInfo> {

    ErrorInfo response;
    /**
     * Sent to setPromotionWorked in the order promotionId, customerId, storeId.
     */
    String promotionId, customerId, storeId;

    ResponseOkCallback listener;

    /**
     * Copies the identifiers and listener for later use; no argument is checked.
     */
    public SetPromotionWorkedTask(String promotionId, String customerId, String storeId, ResponseOkCallback listener) {
        this.promotionId = promotionId;
        this.customerId = customerId;
        this.storeId = storeId;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... voids) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.setPromotionWorked(promotionId, customerId, storeId);

        try {
            // Each branch creates the same ErrorInfo from message and status, leaving the choice
            // of callback to onPostExecute.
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
            // A parse failure is reported with an empty status, so it is dispatched as an invalid response.
            e.printStackTrace();
            // optString gives an empty message instead of throwing when the key is absent, keeping
            // response non-null.
            response = new ErrorInfo(jsonObject.optString("message"), "");
        }

        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo errorInfoModel) {
        super.onPostExecute(errorInfoModel);

        // No null check is done here, since both the try and the catch assign response. Status
        // matching ignores case.
        if (errorInfoModel.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess(errorInfoModel);
        }
        else if (errorInfoModel.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfoModel);
        }
        else {
            listener.onInvalidResponse(errorInfoModel);
        }
    }
}
