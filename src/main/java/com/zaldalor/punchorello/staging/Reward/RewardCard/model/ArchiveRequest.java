/*
 * Request body for the archive call. Gson writes its six string fields under the snake_case keys
 * named in the SerializedName annotations; for example, pageNo goes out as page_no.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.model;

import com.google.gson.annotations.SerializedName;

public class ArchiveRequest {

    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("filter_by")
    private String filterBy;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;
    @SerializedName("sort_by")
    private String sortBy;


    /**
     * Every value, page number and page size included, is passed and sent as a string.
     */
    public ArchiveRequest(String authKey, String contactId, String filterBy, String pageNo, String pageSize, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }


}
