/*
 * Request body for one page of a contact's list, narrowed by a filter string. Page number and page
 * size are sent as strings, so any number formatting is left to the caller. The auth key is the
 * last constructor argument.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * filtered request
 *
 */

public class FilteredPageRequest {
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("filter_by")
    private String filter_by;
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("page_size")
    private String page_size;

    @SerializedName("auth_key")
    private String auth_key;

    public FilteredPageRequest(String contact_id, String filter_by, String page_no,
                               String page_size, String auth_key) {
        this.contact_id = contact_id;
        this.filter_by = filter_by;
        this.page_no = page_no;
        this.page_size = page_size;
        this.auth_key = auth_key;
    }
}
