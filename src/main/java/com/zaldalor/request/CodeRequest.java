/*
 * Single-field request body, written as a JSON object with one code key.
 */
package com.zaldalor.request;

import com.google.gson.annotations.SerializedName;

/**
 * code request
 *
 */

public class CodeRequest {
    @SerializedName("code")
    private String code;

    public CodeRequest(String code) {
        this.code = code;
    }
}
