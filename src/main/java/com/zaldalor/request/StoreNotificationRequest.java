/*
 * Serializable request body linking a notification to a store for one contact, with the auth key.
 * The constructor order is auth key, contact id, store id, notification id, so the last two do not
 * follow alphabetical key order.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * store notification request class
 *
 */

public class StoreNotificationRequest implements Serializable {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("store_id")
    private String store_id;
    @SerializedName("notification_id")
    private String notification_id;

    public StoreNotificationRequest(String auth_key, String contact_id, String store_id, String notification_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.store_id = store_id;
        this.notification_id = notification_id;
    }
}
