/*
 * Holds an account record read from JSON, with each field bound to its key by Gson's
 * @SerializedName. Renaming a Java field therefore leaves parsing unchanged, while changing an
 * annotation string changes which key is read. No constructor or setters exist: Gson writes the
 * private fields directly, and the getters only hand the stored values back. Keys absent from the
 * payload leave their fields null. Unlike most neighbouring models, the class is not Serializable.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountDetails {

    @SerializedName("address2")
    private String address2;

    @SerializedName("address")
    private String address;

    @SerializedName("auth_key")
    private String authKey;

    @SerializedName("city")
    private String city;

    /**
     * Filled from the "client_modules_codes" array and read back through getModuleList, whose name
     * does not follow the key.
     */
    @SerializedName("client_modules_codes")
    private List<CodeToggle> clientModules;

    /**
     * Has no private modifier, so other classes in com.zaldalor.model can read or assign it
     * directly as well as through getContact_id.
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

    @SerializedName("phone")
    private String phone;

    @SerializedName("profile_image")
    private String profileImage;

    /**
     * Bound to the key "settings". getPushSettingsList returns this list itself, so edits made
     * through it change this object.
     */
    @SerializedName("settings")
    private List<PushSetting> pushSettings;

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
        return this.address2;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Getter names keep the snake-case of the JSON keys, such as getAuth_key for "auth_key",
     * unlike the camel-case fields.
     */
    public String getAuth_key() {
        return this.authKey;
    }

    public String getCity() {
        return this.city;
    }

    public List<CodeToggle> getModuleList() {
        return this.clientModules;
    }

    public String getContact_id() {
        return this.contactId;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountry_name() {
        return this.countryName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFax() {
        return this.fax;
    }

    public String getFirst_name() {
        return this.firstName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getLast_name() {
        return this.lastName;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getProfile_image() {
        return this.profileImage;
    }

    public List<PushSetting> getPushSettingsList() {
        return this.pushSettings;
    }

    public String getState() {
        return this.state;
    }

    public String getState_name() {
        return this.stateName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVendor_id() {
        return this.vendorId;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public String getQrcode_prefix_text() {
        return this.qrcodePrefixText;
    }
}
