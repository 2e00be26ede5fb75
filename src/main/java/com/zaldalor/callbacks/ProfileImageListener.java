/*
 * Reports a successful profile image change with the imageUrl string and an ErrorInfo message
 * together.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface ProfileImageListener extends ResponseListener {

    void onChangeProfileImageSuccess(String imageUrl, ErrorInfo message);

}
