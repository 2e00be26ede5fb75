/*
 * Request body for the reset call, written by Gson under the keys "email" and "phone". The
 * activity always sets exactly one of them and leaves the other null.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    public ForgotPasswordRequest(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;
}
