/*
 * Serializable request body for a page of results matched by name, with the auth key. page_no and
 * page_size are strings, and the constructor order is name, auth key, page number, page size.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * request class for page request
 *
 */
public class NamePageRequest implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("page_size")
    private String page_size;

    public NamePageRequest(String name, String auth_key, String page_no, String page_size) {
        this.name = name;
        this.auth_key = auth_key;
        this.page_no = page_no;
        this.page_size = page_size;
    }
}
