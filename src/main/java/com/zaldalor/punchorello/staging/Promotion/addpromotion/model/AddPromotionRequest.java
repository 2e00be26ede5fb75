/*
 * Body of the add-to-my-promotion call, set once by the constructor; Gson writes each field under
 * its SerializedName key, e.g. promotionId as promotion_id.
 */
package com.zaldalor.punchorello.staging.Promotion.addpromotion.model;

import com.google.gson.annotations.SerializedName;

public class AddPromotionRequest {

    private @SerializedName("auth_key") String  authKey;
    private @SerializedName("contact_id") String contactId;
    private @SerializedName("promotion_id") String promotionId;
    private @SerializedName("store_id") String storeId;

    public AddPromotionRequest(String authKey, String contactId, String promotionId, String storeId) {
        this.authKey = authKey;
        this.contactId = contactId;
        this.promotionId = promotionId;
        this.storeId = storeId;
    }

}
