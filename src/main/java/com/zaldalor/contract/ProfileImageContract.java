/*
 * Entry point a screen uses to submit a profile image change.
 */
package com.zaldalor.contract;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.model.ProfileImage;

public interface ProfileImageContract extends OnScreenPauseListener {
    void sendDataToChangeProfileImage(ProfileImage request);
}
