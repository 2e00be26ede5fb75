/*
 * Request body for the general history call, serialized by Gson under the annotated snake_case
 * keys; all seven values, including page count and position, are Strings.
 */
package com.zaldalor.punchorello.staging.History.items.model;

import com.google.gson.annotations.SerializedName;

public class HistoryRequest {

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("filter_by")
    private String filterBy;

    @SerializedName("page_count")
    private String pageCount;

    @SerializedName("position")
    private String position;

    @SerializedName("reward_card_id")
    private String rewardCardId;

    @SerializedName("vendor_id")
    private String vendorId;

    /**
     * Parameters follow the alphabetical order of the JSON keys; since all are Strings, swapping
     * two arguments still compiles and sends the values under the wrong keys.
     */
    public HistoryRequest(String authKey, String contactId, String filterBy, String pageCount, String position, String rewardCardId, String vendorId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageCount = pageCount;
        this.position = position;
        this.rewardCardId = rewardCardId;
        this.vendorId = vendorId;
    }
}
