/*
 * Reports an image upload's result: the uploaded filename and an ErrorInfo, in one method.
 */
package com.zaldalor.callback;

import com.zaldalor.model.ErrorInfo;

public interface UploadImageCallback extends ErrorCallback {
    void onUploadImageTaskCompleted(String uploadedImageFilename, final ErrorInfo error);
}
