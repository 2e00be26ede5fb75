/*
 * Gson binds the fields by their JSON keys, and a missing key leaves its field null. The reply is
 * Serializable, so it can be passed in an Intent.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the GetMerchantSetting endpoint: modules, merchant settings and banners.
 */
public class GetMerchantSettingResponse implements Serializable {

    @SerializedName("message")
    private String message;
    /**
     * Here data is one nested object, not a list, and Gson builds it as
     * GetMerchantSettingDataResponse.
     */
    @SerializedName("data")
    private GetMerchantSettingDataResponse data;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public GetMerchantSettingDataResponse getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
