/*
 * Uploads a profile image through RewardServiceApi on a background thread and reports to an
 * UploadImageCallback on the UI thread. On an "OK" reply doInBackground keeps the reply's "data"
 * string in imageUrl, and onPostExecute passes it along with the ErrorInfo built from message and
 * status.
 */
package com.zaldalor.task;

import android.os.AsyncTask;

import com.zaldalor.callback.UploadImageCallback;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.ProfileImage;
import com.zaldalor.wiring.RewardServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadProfileImageTask extends AsyncTask<ProfileImage, Void, ErrorInfo> {

    UploadImageCallback listener;
    ErrorInfo response;
    /**
     * Written in doInBackground and read in onPostExecute; null unless an "OK" reply was parsed.
     */
    String imageUrl;

    /**
     * Only the listener is stored; the image is supplied as the execute argument.
     */
    public UploadProfileImageTask(UploadImageCallback listener) {
        this.listener = listener;
    }

    @Override
    protected ErrorInfo doInBackground(ProfileImage... profileImages) {

        RewardServiceApi rewardServiceApi = new RewardServiceApi();
        // Only the first image is sent. Any further images are ignored, and calling with none
        // throws ArrayIndexOutOfBoundsException.
        JSONObject jsonObject = rewardServiceApi.uploadProfileImage(profileImages[0]);

        try {
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                // Assigned before message is read, so it can be set even when a missing "message"
                // leaves response null.
                imageUrl = jsonObject.getString("data");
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
    protected void onPostExecute(ErrorInfo response) {
        super.onPostExecute(response);
        // A null response fails both checks and goes to onInvalidResponse as null.
        if (response!=null&&response.getStatus().equalsIgnoreCase("OK")) {
            listener.onUploadImageTaskCompleted(imageUrl, response);
        } else if (response!=null&&response.getStatus().equalsIgnoreCase("Server/Network Issue")) {
            listener.onServerNetworkIssue(response);
        }
        else {
            listener.onInvalidResponse(response);
        }
    }
}
