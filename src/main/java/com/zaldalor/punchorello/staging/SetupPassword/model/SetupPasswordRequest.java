/*
 * Request body for the set-password call, written to JSON by Gson under the keys given. All four
 * values are fixed by the constructor, and only the password can be read back.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import com.google.gson.annotations.SerializedName;

public class SetupPasswordRequest {
    @SerializedName("password")
    private String password;
    @SerializedName("phoneNo")
    private String phoneNo;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("send_promotion_email")
    private Boolean sendPromotionEmail;

    public SetupPasswordRequest(String password, String phoneNo, String userId, Boolean sendPromotionEmail) {
        this.password = password;
        this.phoneNo = phoneNo;
        this.userId = userId;
        this.sendPromotionEmail = sendPromotionEmail;
    }

    public String getPassword() {
        return password;
    }
}
