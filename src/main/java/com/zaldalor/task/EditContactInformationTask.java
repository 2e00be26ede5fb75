/*
 * Submits a contact information edit for a customer profile through RewardServiceApi on a
 * background thread and reports the result to a MixCallback on the UI thread. doInBackground
 * records the reply's message and status in response, and onPostExecute chooses the callback from
 * that status.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.MixCallback;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class EditContactInformationTask extends AsyncTask<CustomerProfile2, Void, ErrorInfo> {
    ErrorInfo response;
    /**
     * These fields, with customer, supply the request; doInBackground does not read its varargs.
     */
    String email, phone;
    MixCallback listener;
    CustomerProfile2 customer;

    @Override
    protected ErrorInfo doInBackground(com.zaldalor.model.CustomerProfile2... customerProfile) {
        RewardServiceApi api = new RewardServiceApi();
        JSONObject jsonObject = api.editContactInformation(customer, email, phone);
        try {
            // All three branches build the same ErrorInfo from message and status, so the callback
            // chosen depends only on status in onPostExecute.
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                ErrorInfo errorInfo = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
                response = errorInfo;
            } else if (jsonObject.getString("message").equalsIgnoreCase("Server/Network Issue")) {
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
    protected void onPostExecute(ErrorInfo result) {
        super.onPostExecute(result);
        // On "OK" the listener gets the customer field rather than the reply. A null result or any
        // other status goes to onMixResponse.
        if (result!=null&&result.getStatus().equalsIgnoreCase("OK")) {
            listener.onSuccess(customer);
        } else if (result!=null&&result.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue();
        }
        else {
            listener.onMixResponse(result);
        }
    }
}
