/*
 * Fetches a customer's brand settings on a background thread and hands the parsed communication
 * settings and interests to a CustomerBrandSettingCallback on the UI thread. doInBackground fills
 * four lists from the reply's "data" object, then records message and status in response.
 * onPostExecute passes the lists to the callback only when that status is "OK", ignoring case. The
 * lists are fields, so they carry data from doInBackground over to onPostExecute.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.CustomerBrandSettingCallback;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.wiring.RewardServiceApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CustomerBrandSettingTask extends AsyncTask<Void, Void, ErrorInfo> {

    /**
     * Each parsed communication setting is added twice, as two separately built objects, one here
     * and one in communicationSettingList. A change made to an entry in one list therefore does
     * not show in the other.
     */
    private List<CommunicationSetting> communicationSettings = new ArrayList<>();
    private List<CommunicationSetting> communicationSettingList = new ArrayList<>();
    /**
     * Filled in the same way as the settings lists: each interest is built twice, once for
     * interests and once for interestList.
     */
    private List<Interest> interests = new ArrayList<>();
    private List<Interest> interestList = new ArrayList<>();
    private BrandSettingRequest request;
    ErrorInfo response;
    CustomerBrandSettingCallback listener;

    /**
     * Stores the request and the listener; neither is checked for null here.
     */
    public CustomerBrandSettingTask(BrandSettingRequest request, CustomerBrandSettingCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(Void... voids) {
        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        JSONObject jsonObject = rewardServiceApi.customerBrandSetting(request);

        try {
            // Only an "OK" reply is parsed for data. Any other status skips the lists, leaving
            // them empty.
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {

                JSONObject data = jsonObject.getJSONObject("data");

                JSONArray communicationSettingArray = data.getJSONArray("communication_settings");
                // For example, a "communication_settings" array with 2 entries yields 2 objects in
                // communicationSettings and 2 in communicationSettingList, in reply order.
                for (int i = 0; i < communicationSettingArray.length(); i++) {
                    JSONObject communicationSettingObject = communicationSettingArray.getJSONObject(i);
                    // getBoolean and getString throw on a missing key. Entries already added stay
                    // in the lists, and response is not set.
                    boolean disabled = communicationSettingObject.getBoolean("disabled");
                    boolean enabled = communicationSettingObject.getBoolean("enabled");
                    String name = communicationSettingObject.getString("name");
                    String type = communicationSettingObject.getString("type");
                    communicationSettings.add(new CommunicationSetting(disabled, enabled, name, type));
                    communicationSettingList.add(new CommunicationSetting(disabled, enabled, name, type));
                }

                JSONArray interestArray = data.getJSONArray("interests");
                for (int i = 0; i < interestArray.length(); i++) {
                    JSONObject interestObject = interestArray.getJSONObject(i);
                    boolean enabled = interestObject.getBoolean("enabled");
                    String interest_id = interestObject.getString("interest_id");
                    String name = interestObject.getString("name");
                    interests.add(new Interest(enabled, interest_id, name));
                    interestList.add(new Interest(enabled, interest_id, name));
                }
                // Set only after both arrays are fully read, so a non-null "OK" response means
                // every entry was parsed.
                response = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
            } else if (jsonObject.getString("status").equalsIgnoreCase("Server/Network Issue")) {
                response = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
            } else {
                response = new ErrorInfo(jsonObject.getString("message"), jsonObject.getString("status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(ErrorInfo errorInfo) {
        super.onPostExecute(errorInfo);

        // Status is matched without regard to case. A null errorInfo and unknown statuses both end
        // in onInvalidResponse.
        if (errorInfo!=null&&errorInfo.getStatus().equalsIgnoreCase("OK")) {
            listener.onCustomerBrandSettingSuccess(communicationSettings, communicationSettingList, interests, interestList, errorInfo);
        }
        else if (errorInfo!=null&&errorInfo.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(errorInfo);
        }
        else {
            listener.onInvalidResponse(errorInfo);
        }
    }
}
