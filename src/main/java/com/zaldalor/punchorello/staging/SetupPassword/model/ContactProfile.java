/*
 * Holds the contact record that the set-password reply carries under its data key, filled by Gson
 * using the JSON names in each @SerializedName. Nothing changes the fields after parsing: every
 * getter just returns its field, so any key missing from the JSON leaves that field null. The
 * presenter copies the string fields into a CustomerProfile2 and passes the two lists on to the
 * view separately.
 */
package com.zaldalor.punchorello.staging.SetupPassword.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.PushSetting;

import java.util.List;

public class ContactProfile {

    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("city")
    private String city;
    /**
     * Unlike its neighbours this field is package-private; Gson fills it by reflection either way,
     * so parsing works the same.
     */
    @SerializedName("contact_id")
    String contactId;
    @SerializedName("country")
    private String country;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("email")
    private String email;
    @SerializedName("fax")
    private String fax;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("last_name")
    private String lastName;
    /**
     * The JSON key is client_modules_codes, but the list is read through getModuleList; it stays
     * null, not empty, when the key is absent.
     */
    @SerializedName("client_modules_codes")
    private List<CodeToggle> clientModules;
    /**
     * Read through getPushSettingsList rather than a getter named after the key.
     */
    @SerializedName("settings")
    private List<PushSetting> settings;
    @SerializedName("phone")
    private String phone;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("state")
    private String state;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("title")
    private String title;
    @SerializedName("vendor_id")
    private String vendorId;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText;

    public String getAddress2() {
        return address2;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Getter names keep the snake_case JSON spelling while the fields are camelCase; the presenter
     * calls these exact names, so renaming one means updating it too.
     */
    public String getAuth_key() {
        return authKey;
    }

    public String getCity() {
        return city;
    }

    public String getContact_id() {
        return contactId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirst_name() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return lastName;
    }

    public List<CodeToggle> getModuleList() {
        return clientModules;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profileImage;
    }

    public List<PushSetting> getPushSettingsList() {
        return settings;
    }

    public String getState() {
        return state;
    }

    public String getState_name() {
        return stateName;
    }

    public String getTitle() {
        return title;
    }

    public String getVendor_id() {
        return vendorId;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getQrcode_prefix_text() {
        return qrcodePrefixText;
    }
}
