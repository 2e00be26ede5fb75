/*
 * Gson binds the fields by their JSON keys. A missing key leaves its field null, so
 * getPromotionDetails can return null.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.PromotionDetail;

import java.io.Serializable;

/**
 * Reply of the getPromotion endpoint: the details of one promotion.
 */
public class GetPromotionResponse implements Serializable {

    @SerializedName("message")
    private String message;
    /**
     * The detail object arrives under the JSON key data but is read through getPromotionDetails,
     * so a search for "data" will not find this accessor.
     */
    @SerializedName("data")
    private PromotionDetail promotionDetails;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public PromotionDetail getPromotionDetails() {
        return promotionDetails;
    }

    public String getStatus() {
        return status;
    }
}
