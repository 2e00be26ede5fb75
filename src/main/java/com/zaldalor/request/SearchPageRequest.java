/*
 * Request body for one page of search results for a contact: a free-text search, a sort key, and
 * the page number and size, all strings, plus the auth key. The constructor order follows the
 * alphabetical order of the JSON keys, with the auth key first.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 *  search request
 *
 */

public class SearchPageRequest {
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("page_size")
    private String page_size;
    @SerializedName("search")
    private String search;
    @SerializedName("sort_by")
    private String sort_by;

    public SearchPageRequest(String auth_key, String contact_id, String page_no, String page_size, String search, String sort_by) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.page_no = page_no;
        this.page_size = page_size;
        this.search = search;
        this.sort_by = sort_by;
    }
}
