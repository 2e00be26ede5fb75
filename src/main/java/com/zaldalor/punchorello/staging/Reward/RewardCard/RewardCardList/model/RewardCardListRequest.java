/*
 * Request body for the reward card list: the caller's auth key and contact id, a vendor id, a
 * search string and paging values. Gson writes each field under the snake_case key given in its
 * annotation.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model;

import com.google.gson.annotations.SerializedName;

public class RewardCardListRequest
{
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("contact_id")
    private String contactId;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("search")
    private String search;
    @SerializedName("page_no")
    private String pageNo;
    @SerializedName("page_size")
    private String pageSize;


    /**
     * Page number and page size are taken as strings and stored as given; nothing is checked or
     * defaulted here.
     */
    public RewardCardListRequest(String authKey,String contactId,String vendorId,String search,String pageNo,String pageSize)
    {
        super();
        this.authKey = authKey;
        this.contactId = contactId;
        this.vendorId = vendorId;
        this.search = search;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
