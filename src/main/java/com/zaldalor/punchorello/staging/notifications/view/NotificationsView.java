/*
 * Callbacks the notifications presenter uses: a non-empty list on success, or an error info when
 * an OK reply holds no items.
 */
package com.zaldalor.punchorello.staging.notifications.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Notification;

import java.util.List;

public interface NotificationsView extends ResponseListener{
    void onGetMyNotificationsSuccess(List<Notification> notificationList);
    void noNotificationFound(ErrorInfo errInfo);
}
