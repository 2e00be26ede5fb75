package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the getBusinessCategory endpoint: the business category tags; FAIL with an empty list means none.
 */
public class GetBusinessCategoryResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Tag> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<Tag> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
