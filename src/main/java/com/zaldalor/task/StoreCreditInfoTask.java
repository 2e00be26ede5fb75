/*
 * Loads a customer's store credit account on a background thread through RewardServiceApi and
 * delivers it to a DataSuccessCallback on the UI thread. On an "OK" reply doInBackground builds a
 * CustomerAccount, including its list of Question entries, into storeCredit, and sets response
 * from message and status. onPostExecute passes storeCredit with response to onSuccess, or routes
 * other statuses to the network issue or invalid response callbacks.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.DataSuccessCallback;
import com.zaldalor.model.CustomerAccount;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Question;
import com.zaldalor.wiring.RewardServiceApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCreditInfoTask extends AsyncTask<Void, Void, ErrorInfo> {

    /**
     * Sent, in this order, to getStoreCreditInfo.
     */
    String customerId, storeId, brandId, token;
    DataSuccessCallback listener;
    ErrorInfo response;
    /**
     * Set only when the "OK" path completes; otherwise it stays null.
     */
    CustomerAccount storeCredit;

    /**
     * Stores the request values and listener without checking them.
     */
    public StoreCreditInfoTask(String customerId, String storeId, String brandId, String token, DataSuccessCallback listener) {
        this.customerId = customerId;
        this.storeId = storeId;
        this.brandId = brandId;
        this.token = token;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... voids) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.getStoreCreditInfo(customerId, storeId, brandId, token);
        try {
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                // Every field below is read only on "OK"; a missing key throws before
                // storeCredit and response are set here.
                JSONObject data = jsonObject.getJSONObject("data");
                String address_block = data.getString("address_block");
                String balance = data.getString("balance");
                String last_activity_date = data.getString("last_activity_date");
                String last_activity_increment = data.getString("last_activity_increment");
                // One Question per entry of "questions", in reply order; an array with 3 entries
                // gives a list of 3.
                List<Question> questionList = new ArrayList<>();
                JSONArray questionArray = data.getJSONArray("questions");
                for (int i = 0; i < questionArray.length(); i++) {
                    JSONObject questionObject = questionArray.getJSONObject(i);
                    // Each field is read as a string with getString, so a missing key in any
                    // question aborts the whole parse.
                    String accepted = questionObject.getString("accepted");
                    String amount = questionObject.getString("amount");
                    String increment = questionObject.getString("increment");
                    String question_id = questionObject.getString("question_id");
                    String responded = questionObject.getString("responded");
                    String response_date = questionObject.getString("response_date");
                    questionList.add(new Question(accepted, amount, increment, question_id, responded, response_date));
                }
                // store_id is read from the top-level reply, not from data, unlike the fields
                // around it.
                String store_id = jsonObject.getString("store_id");
                String vendor_id = data.getString("vendor_id");
                String vendorLogo = data.getString("vendor_logo");
                String vendorName = data.getString("vendor_name");
                // Built only after every field and question is read, so a partial account is never
                // stored.
                storeCredit = new CustomerAccount(address_block, balance, last_activity_date, last_activity_increment, questionList, store_id, vendor_id, vendorLogo, vendorName);
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            } else if (jsonObject.getString("status").equalsIgnoreCase("Server/Network Issue")) {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            } else {
                ErrorInfo errorInfoModel = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfoModel;
            }
        } catch (JSONException e) {
            // A parse failure is reported as an invalid response.
            e.printStackTrace();
            // The exception text becomes the message. "Invalid Response" matches neither status
            // checked later, so the failure goes to onInvalidResponse.
            response = new ErrorInfo(e.getMessage(), "Invalid Response");
        }
        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo response) {
        super.onPostExecute(response);
        // response is non-null on every normal exit of doInBackground. storeCredit is non-null
        // only when this branch follows a fully parsed reply.
        if (response.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess(response, storeCredit);
        } else if (response.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(response);
        } else
            listener.onInvalidResponse(response);
    }
}
