/*
 * Deprecated profile image change contract that declares its own stopRequest instead of extending
 * CancellableRequest.
 */
package com.zaldalor.requests;

import com.zaldalor.callback.UploadImageCallback;
import com.zaldalor.model.ProfileImage;

@Deprecated
public interface ProfileImageRequest {
    void requestChangeProfileImage(ProfileImage profileImage, UploadImageCallback callback);
    void stopRequest();
}
