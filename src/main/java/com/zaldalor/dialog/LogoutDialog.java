/*
 * Builds and shows a logout confirmation and, on Yes, clears session state and restarts at the
 * pre-login screen. The constructor reads the application id once; setupDialog parses the stored
 * user profile, wires the No and Yes buttons, shows the dialog and then hides its title divider.
 * Yes cancels notifications, writes the profile back, resets settings and notification flags in
 * GlobalState, broadcasts a refresh action and starts PreLoginActivity in a cleared task before
 * finishing the current activity.
 */
package com.zaldalor.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.PreLoginActivity;

public class LogoutDialog extends ContextWrapper {

    /**
     * Kept so the Yes handler can finish it; it must be an Activity, or the cast there throws
     * ClassCastException.
     */
    Context context;

    private int applicationId;

    public LogoutDialog(Context context) {
        super(context);
        this.context = context;
        this.applicationId = new FlavorContext(context).getApplicationId();
    }

    public AlertDialog setupDialog() {

        Gson gson = new Gson();

        // Parsed when the dialog is built, not when Yes is tapped, so Yes writes back the profile
        // as it stood at build time.
        final CustomerProfile2 profile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

        AlertDialog dialog = null;

        dialog = new AlertDialog.Builder(context).setTitle("LOG OUT").setMessage("Are you sure you want to logout?").create();

        // Both ids set the same text the builder already set, so the message is identical for
        // every application id.
        switch (applicationId) {
            case 1:
                dialog.setMessage("Are you sure you want to logout?");
                break;
            case 2:
                dialog.setMessage(
                        "Are you sure you want to logout?");
                break;
        }

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll(); // cancel all push notification

                Gson gson = new Gson();
                String userInfo = gson.toJson(profile);
                GlobalState.instance.setValidUserInfo(userInfo, 2);
                GlobalState.instance.setUserPushNotificationSettings("", 2); // clear notification settings for this user

                GlobalState.instance.setModuleSetting(null, false);
                GlobalState.instance.setValidFacebookLogin(false, 2);
                GlobalState.instance.setValidNotificationCounter(false);
                GlobalState.instance.setRewardCardNotification(true);
                GlobalState.instance.setPromotionNotification(true);
                GlobalState.instance.setStoreCreditNotification(true);

                // An implicit broadcast carrying the action PreLoginActivity, delivered to any
                // receiver registered for that action.
                Intent refreshIntent = new Intent();
                refreshIntent.setAction("PreLoginActivity");
                sendBroadcast(refreshIntent);

                Intent intent = new Intent(context, PreLoginActivity.class);
                // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back from the
                // pre-login screen does not return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ((Activity)context).finish();
            }
        });
        dialog.show();

        // hide the title divider if the theme has one
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.getWindow().getDecorView().findViewById(dividerId);

        if (divider != null) {
            divider.setVisibility(View.INVISIBLE);
        }

        return dialog;
    }

}
