/*
 * Request body for the wallet call. Gson writes its six string fields under the snake_case keys in
 * the annotations. RewardCardPresenter sends it through the API service and keeps it so it can
 * resend it.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model;

import com.google.gson.annotations.SerializedName;

public class MyWalletRequest {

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
     * Every value is taken as a string and stored unchanged, including the page number and page
     * size.
     */
    public MyWalletRequest(String authKey, String contactId, String filterBy, String pageNo, String pageSize, String sortBy) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.filterBy = filterBy;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
    }
}
