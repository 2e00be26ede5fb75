/*
 * Holds a user's account details read from JSON: the user id, contact fields, and whether a
 * password is set. All fields are private with getters only, and Gson fills them directly.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAccount implements Serializable  {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    /**
     * A JSON boolean. A missing key leaves it false, so such an account reads as having no
     * password.
     */
    @SerializedName("has_password")
    private boolean hasPassword;

    @SerializedName("phone_no")
    private String phoneNo;

    @SerializedName("user_id")
    private String userId;

    public String getCountry_code() {
        return this.countryCode;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirst_name() {
        return this.firstName;
    }

    public boolean isHas_password() {
        return this.hasPassword;
    }

    public String getPhone_no() {
        return this.phoneNo;
    }

    public String getUser_id() { return this.userId; }

}
