/*
 * Callback after an image upload, passing the image URL and an ErrorInfo.
 */
package com.zaldalor.listeners;

import com.zaldalor.model.ErrorInfo;

public interface OnImageUploadFinishListener {
    void onUploadImageFinish(String imageUrl, ErrorInfo error);
}
