/*
 * Gson binds the three fields by their JSON keys. When the reply has no data key, getData returns
 * null instead of an empty list, so a search with no matches may reach callers as either.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.BrandSummary;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the matchingBrands endpoint: the brands whose names match the search.
 */
public class MatchingBrandsResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<BrandSummary> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<BrandSummary> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
