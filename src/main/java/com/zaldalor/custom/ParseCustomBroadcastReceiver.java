/*
 * Builds the system notification for each incoming Parse push, choosing the app-flavor title and
 * icon and the activity a tap opens. getNotification reads the push JSON from the "com.parse.Data"
 * extra, raises the shared GlobalState notification flag, then routes by login state: with no
 * stored user the tap opens PreLoginActivity carrying the raw payload, otherwise the payload's
 * "type" selects a promotion, reward-card, store-credit or main screen. The chosen intent is
 * wrapped in a PendingIntent and attached to an auto-cancelling notification with sound and
 * vibration. A payload that fails to parse or has no "alert" makes the method return null.
 */
package com.zaldalor.custom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.gson.Gson;
import com.parse.ParsePushBroadcastReceiver;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.PreLoginActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.StoreCreditDetailActivity;
import com.zaldalor.request.PromotionNotificationRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver extends Parse receiver for customise the notification
 */

public class ParseCustomBroadcastReceiver extends ParsePushBroadcastReceiver {

    /**
     * Set by the flavor switch at the start of each call; for a logged-in user a "title" in the
     * payload then replaces it.
     */
    private String notificationTitle = "Enlite";
    /**
     * An application id outside 0–2 matches no case, so this and the title keep whatever values
     * they already held.
     */
    private int notificationIcon;

    @Override
    protected Notification getNotification(Context context, Intent intent) {
        // Case 0 picks a separate status-bar icon from Android M onward and the white launcher
        // drawable on older releases.
        switch (new FlavorContext(context).getApplicationId())
        {
            case 0:
                notificationTitle = "Enlite";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    notificationIcon = R.drawable.ic_stat_enlite_logo;
                } else {
                    notificationIcon = R.drawable.enlite_launcher_white;
                }
                break;

            case 1:
                notificationTitle = "GrandStay";
                notificationIcon = R.drawable.ic_launcher_white_grandstay;
                break;

            case 2:
                notificationTitle = "Freshslice";
                notificationIcon = R.drawable.notification_freshslice;
                break;
        }


        Notification notification = null;
        Log.e("fdsfsd","fdasfads");
        JSONObject data;
        try {
            data = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            TaskStackBuilder.create(context);
            /*On click of the notification there are two cases depending upon
              whether the user is logged in to the system or not
             */
            Intent mainActivityIntent=null;
            if(intent.hasExtra(KEY_PUSH_DATA)) {

                Gson gson=new Gson();
                GlobalState globalState=GlobalState.instance;
                // Runs before the login check, so every push with push data raises the
                // notification flag and refreshes the badge, whether or not a user is stored.
                globalState.setValidNotificationCounter(true);
                BaseActivity.updateNotification();
                CustomerProfile2 validUser = gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);

                // Null when no stored user info deserializes to a profile; the tap then goes to
                // PreLoginActivity, which receives the whole raw payload under "promotion_id".
                if(validUser==null){
                    mainActivityIntent = new Intent(context, PreLoginActivity.class);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivityIntent.putExtra("received_from_push", true);
                    mainActivityIntent.putExtra("promotion_id", intent.getExtras().getString("com.parse.Data"));
                }else{
                    CustomerProfile2 profile = gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);
                    try {
                        if (intent.getExtras().containsKey(KEY_PUSH_DATA)) {
                            JSONObject notificationJson = new JSONObject(intent.getExtras().getString("com.parse.Data"));

                            if(notificationJson.has("title")){
                                notificationTitle = notificationJson.getString("title");
                            }
                            // "type" is mandatory. A missing key throws JSONException, which the
                            // inner catch swallows; the tap then falls back to MainActivity.
                            if (notificationJson.getString("type").equalsIgnoreCase("NTP")) {
                                mainActivityIntent = new Intent(context, BusinessPromotionDetailActivity.class);
                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mainActivityIntent.putExtra("received_from_push", true);
                                String promotion = notificationJson.getString("id");
                                // The request carries the profile's auth key and contact id, a
                                // null third argument, and the payload "id" as the promotion.
                                PromotionNotificationRequest request = new PromotionNotificationRequest(profile.getAuth_key(),profile.getContact_id(),null,promotion);
                                mainActivityIntent.putExtra("GetPromotionRequest", request);
                            } else if (notificationJson.getString("type").equalsIgnoreCase("NTCT")) {
                                mainActivityIntent = new Intent(context, RewardCardActivity.class);
                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mainActivityIntent.putExtra("reward_card_id", notificationJson.getString("id"));
                                mainActivityIntent.putExtra("ServiceCase", "RewardCard");
                                mainActivityIntent.putExtra("Notification", true);
                            } else if (notificationJson.getString("type").equalsIgnoreCase("NTSCQ") || notificationJson.getString("type").equalsIgnoreCase("NTSC")) {
                                mainActivityIntent = new Intent(context, RewardCardActivity.class);
                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                String alert = notificationJson.getString("alert");
                                String id = notificationJson.getString("id");
                                String vendor_id = notificationJson.getString("vendor_id");
                                String store_id = notificationJson.getString("store_id");
                                mainActivityIntent.putExtra("alert", alert);
                                if (notificationJson.getString("type").equalsIgnoreCase("NTSCQ")) {
                                    mainActivityIntent.putExtra("question_id", id);
                                    mainActivityIntent.setClass(context, StoreCreditDetailActivity.class);
                                }
                                mainActivityIntent.putExtra("store_id", store_id);
                                mainActivityIntent.putExtra("vendor_id", vendor_id);
                                mainActivityIntent.putExtra("ServiceCase", "RewardCardForStoreCustomer");
                                mainActivityIntent.putExtra("Notification", true);
                            } else if (notificationJson.getString("type").equalsIgnoreCase("NTGC")) {
                                mainActivityIntent = new Intent(context, RewardCardActivity.class);
                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                String vendor_id = notificationJson.getString("vendor_id");
                                String store_id = notificationJson.getString("store_id");
                                mainActivityIntent.putExtra("store_id", store_id);
                                mainActivityIntent.putExtra("vendor_id", vendor_id);
                                mainActivityIntent.putExtra("ServiceCase", "RewardCardForStoreCustomer");
                                mainActivityIntent.putExtra("Notification", true);
                            }else{
                                mainActivityIntent = new Intent(context, MainActivity.class);
                                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a failure before any branch assigns an intent reaches this fallback. A
                    // failure partway through a branch, for example NTSC with no "vendor_id",
                    // keeps the half-filled RewardCardActivity intent.
                    if (mainActivityIntent == null) {
                        mainActivityIntent = new Intent(context, MainActivity.class);
                        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }

            // Using the current time as the request code gives each push its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification; the
            // cast keeps only the low 32 bits of the millisecond count.
            PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The body text comes from "alert" in the outer payload; if that key is absent,
            // getString throws and the outer catch leaves the notification null.
            notification = new Notification.Builder(context).setSmallIcon(notificationIcon).setContentTitle(notificationTitle).setContentText(data.getString("alert")).setContentIntent(pIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);

        } catch (JSONException e) {
            Log.e("ParseCustomBroadcastReceiver", "Invalid push payload", e);
        }

        return notification;
    }


}
