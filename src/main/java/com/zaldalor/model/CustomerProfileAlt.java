/*
 * Mirrors CustomerProfile key for key and getter for getter, as a separate Gson-bound type that is
 * also not Serializable. The two types share no supertype, so a field added to one is not seen
 * through the other, and code cannot pass one where the other is expected. Getters alone expose
 * the data, so values come from parsing.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerProfileAlt {
    @SerializedName("address2") private String address2;
    @SerializedName("address") private String address;
    @SerializedName("auth_key") private String auth_key;
    @SerializedName("city") private String city;
    /**
     * As in CustomerProfile, this key is read through getModuleList rather than a getter named
     * after the key.
     */
    @SerializedName("client_modules_codes") private List<CodeToggle> client_modules_codes;
    @SerializedName("settings") private List<PushSetting> settings;
    /**
     * Package-private like its twin in CustomerProfile: same-package code can assign contact_id
     * directly.
     */
    @SerializedName("contact_id") String contact_id;
    @SerializedName("country") private String country;
    @SerializedName("country_name") private String country_name;
    @SerializedName("email") private String email;
    @SerializedName("fax") private String fax;
    @SerializedName("first_name") private String first_name;
    @SerializedName("gender") private String gender;
    @SerializedName("last_name") private String last_name;
    @SerializedName("phone") private String phone;
    @SerializedName("profile_image") private String profile_image;
    @SerializedName("state") private String state;
    @SerializedName("state_name") private String state_name;
    @SerializedName("title") private String title;
    @SerializedName("vendor_id") private String vendor_id;
    @SerializedName("zipcode") private String zipcode;
    @SerializedName("qrcode_prefix_text") private String qrcode_prefix_text;

    public String getAddress2() {
        return address2;
    }

    public String getAddress() {
        return address;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public String getCity() {
        return city;
    }

    /**
     * Hands out the stored list itself, so caller edits change this object, and the result is null
     * if the key was missing.
     */
    public List<CodeToggle> getModuleList() {
        return client_modules_codes;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profile_image;
    }

    /**
     * Returns the list parsed from the settings key, not a copy.
     */
    public List<PushSetting> getPushSettingsList() {
        return settings;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getQrcode_prefix_text() {
        return qrcode_prefix_text;
    }
}
