/*
 * Serializable request body tying a notification to a promotion for one contact, with the auth
 * key. All four values are strings, set in the order auth key, contact id, notification id,
 * promotion id, which matches the alphabetical order of their JSON keys.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * request for promotion notification
 *
 */

public class PromotionNotificationRequest implements Serializable {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("notification_id")
    private String notification_id;
    @SerializedName("promotion_id")
    private String promotion_id;

    public PromotionNotificationRequest(String auth_key, String contact_id, String notification_id, String promotion_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.notification_id = notification_id;
        this.promotion_id = promotion_id;
    }
}
