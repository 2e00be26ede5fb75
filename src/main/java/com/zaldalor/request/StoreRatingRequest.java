/*
 * Request body carrying a contact's rating and message for a store, with the auth key. The rating
 * is a string, so no range is enforced here and whatever the caller passes is sent as is.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * request for   store rating api
 *
 */

public class StoreRatingRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("message")
    private String message;
    @SerializedName("rating")
    private String rating;
    @SerializedName("store_id")
    private String store_id;

    public StoreRatingRequest(String auth_key, String contact_id, String message, String rating, String store_id) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.message = message;
        this.rating = rating;
        this.store_id = store_id;
    }

    /**
     * Getters exist only for message, rating and store id, and each returns the value exactly as
     * it was passed to the constructor.
     */
    public String getMessage() {
        return message;
    }

    public String getRating() {
        return rating;
    }

    public String getStore_id() {
        return store_id;
    }
}
