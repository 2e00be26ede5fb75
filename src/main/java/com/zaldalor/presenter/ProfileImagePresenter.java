/*
 * Drives a profile image change: sendDataToChangeProfileImage shows progress and hands the
 * ProfileImage to a requester, with this object as the upload callback. The completed upload's
 * response string and ErrorInfo go to the view's success handler, while invalid responses and
 * network issues go to the matching view methods tagged CHANGE_PROFILE_IMAGE. Progress is
 * dismissed in every outcome and on pause, where the requester is also told to stop.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.UploadImageCallback;
import com.zaldalor.callbacks.ProfileImageListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.ProfileImageContract;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.ProfileImage;
import com.zaldalor.requesthandlers.ProfileImageRequester;
import com.zaldalor.requests.ProfileImageRequest;

public class ProfileImagePresenter implements UploadImageCallback, ProfileImageContract {
    private ProfileImageListener profileImageView;
    private ProfileImageRequest profileImageApi;

    public ProfileImagePresenter(ProfileImageListener profileImageView) {
        this.profileImageView = profileImageView;
        profileImageApi = new ProfileImageRequester();
    }

    @Override
    public void sendDataToChangeProfileImage(ProfileImage request) {
        profileImageView.showProgress(RequestType.CHANGE_PROFILE_IMAGE);
        // The presenter registers itself as the UploadImageCallback, which is why
        // onUploadImageTaskCompleted below is the success path.
        profileImageApi.requestChangeProfileImage(request, this);

    }

    @Override
    public void onScreenPause() {
        profileImageView.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        // This path only dismisses progress and stops the requester; it sends no result callback
        // to the view.
        profileImageApi.stopRequest();
    }

    @Override
    public void onUploadImageTaskCompleted(final String response, ErrorInfo errorInfo) {
        profileImageView.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        profileImageView.onChangeProfileImageSuccess(response, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        profileImageView.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        profileImageView.onInvalidResponse(RequestType.CHANGE_PROFILE_IMAGE, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        profileImageView.dismissProgress(RequestType.CHANGE_PROFILE_IMAGE);
        profileImageView.onServerNetworkIssue(RequestType.CHANGE_PROFILE_IMAGE, errorInfo);
    }
}
