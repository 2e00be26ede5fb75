/*
 * Contract for a user contact request from an auth key contact request, plus screen-pause
 * handling; UserContactPresenter implements it.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.AuthKeyContactRequest;

public interface UserContactView extends OnScreenPauseListener {
    public void request(AuthKeyContactRequest authKeyRequest);
}
