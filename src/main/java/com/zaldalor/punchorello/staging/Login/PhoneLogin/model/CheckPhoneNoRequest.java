/*
 * Holds the first name, dialling code and number sent when checking a phone number; Gson writes
 * each field under its snake_case annotation key, and the validator reads the two phone getters.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.model;

import com.google.gson.annotations.SerializedName;

public class CheckPhoneNoRequest {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("phone_code")
    private String phoneCode;
    @SerializedName("phone_no")
    private String phoneNo;
    public CheckPhoneNoRequest(String firstName, String phone_code , String phone_no){
        this.firstName = firstName;
        this.phoneCode = phone_code;
        this.phoneNo = phone_no;
    }

    public String getPhone_code() {
        return phoneCode;
    }

    public String getPhone_no() {
        return phoneNo;
    }

}
