/*
 * Wraps a receipt PIN code reply: a message, a status string and the GiftCardInfo that
 * ReceiptPinCodeListener receives.
 */
package com.zaldalor.response;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.GiftCardInfo;

import java.io.Serializable;

public class GetReceiptPinCodeResponse implements Serializable{

    @SerializedName("message")
    private String message;
    /**
     * The JSON key is data, not receiptDetail; renaming the field is harmless but changing the
     * annotation breaks decoding.
     */
    @SerializedName("data")
    private GiftCardInfo receiptDetail;
    /**
     * Status is kept as a raw string, so callers compare text rather than a boolean or code.
     */
    @SerializedName("status")
    private String status;

    public GetReceiptPinCodeResponse(String message, GiftCardInfo receiptDetail, String status) {
        this.message = message;
        this.receiptDetail = receiptDetail;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GiftCardInfo getReceiptDetail() {
        return receiptDetail;
    }

    public void setReceiptDetail(GiftCardInfo receiptDetail) {
        this.receiptDetail = receiptDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
