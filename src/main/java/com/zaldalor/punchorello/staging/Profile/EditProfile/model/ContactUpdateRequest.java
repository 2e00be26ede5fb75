/*
 * A Gson body with one field per JSON key. Each @SerializedName repeats the field name, so
 * renaming a field does not change the key sent. The constructor takes all sixteen values in field
 * order.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the editContactInformation call: the edited profile, with the date of birth split into
 * month, day and year.
 */
public class ContactUpdateRequest {

    @SerializedName("auth_key")
    private String auth_key;
    @SerializedName("contact_id")
    private String contact_id;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String first_name;
    @SerializedName("last_name")
    private String last_name;
    @SerializedName("phone_no")
    private String phone_no;
    @SerializedName("gender")
    private String gender;
    /**
     * The date of birth goes as three separate strings; padding and format are whatever the caller
     * puts in.
     */
    @SerializedName("dob_month")
    private String dob_month;
    @SerializedName("dob_day")
    private String dob_day;
    @SerializedName("dob_year")
    private String dob_year;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("country_code")
    private String country_code;
    @SerializedName("state")
    private String state;
    @SerializedName("city")
    private String city;
    @SerializedName("zipcode")
    private String zipcode;

    /**
     * Every parameter is a String, so swapped arguments still compile; the order must follow the
     * field list, and the caller must split the date of birth beforehand.
     */
    public ContactUpdateRequest(String auth_key, String contact_id, String email, String first_name, String last_name, String phone_no, String gender, String dob_month, String dob_day, String dob_year, String address1, String address2, String country_code, String state, String city, String zipcode) {
        this.auth_key = auth_key;
        this.contact_id = contact_id;
        this.email = email;
        this.first_name = first_name;
        this.last_name = last_name;
        this.phone_no = phone_no;
        this.gender = gender;
        this.dob_month = dob_month;
        this.dob_day = dob_day;
        this.dob_year = dob_year;
        this.address1 = address1;
        this.address2 = address2;
        this.country_code = country_code;
        this.state = state;
        this.city = city;
        this.zipcode = zipcode;
    }
}
