package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.PromotionSummary;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the getMyPromotions endpoint: the customer's promotions; FAIL with an empty list means none.
 */
public class GetMyPromotionResponse implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<PromotionSummary> data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<PromotionSummary> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
