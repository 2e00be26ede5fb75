/*
 * Gson-mapped notifications reply with a status, a message and a list of notifications. Presenters
 * test the list for emptiness to tell a page of results from an empty one.
 */
package com.zaldalor.punchorello.staging.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.Notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationsResponse implements Serializable{

    @SerializedName("data")
    @Expose
    private List<Notification> data = new ArrayList<Notification>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The data
     */
    public List<Notification> getData() {
        return data;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

}
