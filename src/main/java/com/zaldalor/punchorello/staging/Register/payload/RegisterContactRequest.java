/*
 * Carries the values from the registration form as a request body that Gson serializes. The JSON
 * key of each field comes from its @SerializedName, so renaming a Java field does not change the
 * key sent. The constructor sets every field once, and there are no setters. Getters exist only
 * for some fields and use underscore-style names.
 */
package com.zaldalor.punchorello.staging.Register.payload;

import com.google.gson.annotations.SerializedName;

public class RegisterContactRequest {

    /**
     * Country code and the three date-of-birth parts are kept as separate strings, so no date
     * parsing or validation happens here.
     */
    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("dob_day")
    private String dobDay;

    @SerializedName("dob_month")
    private String dobMonth;

    @SerializedName("dob_year")
    private String dobYear;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("password")
    private String password;

    @SerializedName("phone_no")
    private String phoneNo;

    /**
     * This is a boxed Boolean and may be null; with Gson's default settings a null field is left
     * out of the JSON rather than sent as null.
     */
    @SerializedName("send_promotion_email")
    private Boolean sendPromotionEmail;


    /**
     * Every argument except the last is a String, so swapping two arguments still compiles and
     * silently sends values under the wrong keys.
     */
    public RegisterContactRequest(String countryCode, String dobDay, String dobMonth, String dobYear, String email, String firstName, String gender, String lastName, String password, String phoneNo,
                                  Boolean sendPromotionEmail) {
        this.countryCode = countryCode;
        this.dobDay = dobDay;
        this.dobMonth = dobMonth;
        this.dobYear = dobYear;
        this.email = email;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.password = password;
        this.phoneNo = phoneNo;
        this.sendPromotionEmail = sendPromotionEmail;
    }

    public String getCountry_code() { return countryCode; }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getLast_name() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_no() {
        return phoneNo;
    }
}
