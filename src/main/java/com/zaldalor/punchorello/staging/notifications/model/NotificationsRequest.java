/*
 * Body for the notifications call, serialized by Gson with snake_case keys. The paging values
 * travel as strings, for example page_no "1" and page_size "10", not as numbers.
 */
package com.zaldalor.punchorello.staging.notifications.model;

import com.google.gson.annotations.SerializedName;

public class NotificationsRequest {
    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("page_no")
    private String pageNo;

    @SerializedName("page_size")
    private String pageSize;

    public NotificationsRequest(String authKey, String contactId, String pageNo, String pageSize) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
