/*
 * Request body for the customer gift-card history call: Gson writes each field under the
 * snake_case key in its annotation. Every value, paging included, is a String fixed once by the
 * constructor, with no setters.
 */
package com.zaldalor.punchorello.staging.History.giftcard.model;

import com.google.gson.annotations.SerializedName;

public class GiftCardHistoryRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("vendor_id")
    private String vendorId;

    public GiftCardHistoryRequest(String authKey, String contactId, String pageNo, String pageSize, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.vendorId = vendorId;
    }
}
