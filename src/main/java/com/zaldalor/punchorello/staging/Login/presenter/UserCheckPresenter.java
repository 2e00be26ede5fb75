/*
 * Presenter contract for checking a username; screen pause handling comes from the extended
 * listener interface.
 */
package com.zaldalor.punchorello.staging.login.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.login.model.UserNameRequest;

public interface UserCheckPresenter extends OnScreenPauseListener {
  void request(UserNameRequest request);
}
