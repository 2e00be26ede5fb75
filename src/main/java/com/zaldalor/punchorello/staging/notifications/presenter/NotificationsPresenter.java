/*
 * Presenter contract for loading the user's notifications with a paged request, plus screen pause
 * handling.
 */
package com.zaldalor.punchorello.staging.notifications.presenter;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsRequest;

public interface NotificationsPresenter extends OnScreenPauseListener{
    void requestToGetMyNotifications(NotificationsRequest request);
}
