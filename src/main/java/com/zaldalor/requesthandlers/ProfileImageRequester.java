/*
 * Uploads a profile image through a fresh UploadProfileImageTask on each call, passing the image
 * as the execute argument rather than through the constructor.
 */
package com.zaldalor.requesthandlers;

import android.os.AsyncTask;

import com.zaldalor.callback.UploadImageCallback;
import com.zaldalor.model.ProfileImage;
import com.zaldalor.requests.ProfileImageRequest;
import com.zaldalor.task.UploadProfileImageTask;

@Deprecated
public class ProfileImageRequester implements ProfileImageRequest {

    UploadProfileImageTask request;

    @Override
    public void requestChangeProfileImage(ProfileImage profileImage, UploadImageCallback callback) {
        request = new UploadProfileImageTask(callback);
        request.execute(profileImage);
    }

    @Override
    public void stopRequest() {
        // Only the most recent task is cancelled, and only while it is RUNNING.
        if(request != null && request.getStatus() == AsyncTask.Status.RUNNING) {
            request.cancel(true);
        }
    }
}
