/*
 * Holds a full customer profile as strings, each bound to a JSON key by @SerializedName. The
 * constructor fills all twenty-one fields in one call and the getters read them back. Only the
 * profile image can be replaced afterwards. The explicit null initialisers match Java's defaults,
 * so a field is null whenever nothing assigns it.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerProfile2 implements Serializable {

    /**
     * The field is named address1, but its JSON key is "address", while address2 keeps the key
     * "address2". getAddress1 reads this field.
     */
    @SerializedName("address")
    private String address1 = null;

    @SerializedName("address2")
    private String address2 = null;

    @SerializedName("auth_key")
    private String authKey = null;

    @SerializedName("city")
    private String city = null;

    @SerializedName("contact_id")
    private String contactId = null;

    @SerializedName("country")
    private String country = null;

    @SerializedName("country_name")
    private String countryName = null;

    /**
     * Kept as a string, so any date handling must parse it first.
     */
    @SerializedName("dob")
    private String dob = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("fax")
    private String fax = null;

    @SerializedName("first_name")
    private String firstName = null;

    @SerializedName("gender")
    private String gender = null;

    @SerializedName("last_name")
    private String lastName = null;

    @SerializedName("phone")
    private String phone = null;

    @SerializedName("profile_image")
    private String profileImage = null;

    @SerializedName("state")
    private String state = null;

    @SerializedName("state_name")
    private String stateName = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("vendor_id")
    private String vendorId = null;

    @SerializedName("zipcode")
    private String zipcode = null;

    @SerializedName("qrcode_prefix_text")
    private String qrcodePrefixText = null;


    /**
     * Takes twenty-one positional strings in the fields' declaration order. With that many
     * parameters of the same type, two swapped arguments still compile and silently land in the
     * wrong fields, so every call site must follow this order exactly. Nulls are stored as given.
     */
    public CustomerProfile2(String address1, String address2, String authKey, String city,
                            String contactId, String country, String countryName, String dob,
                            String email, String fax, String firstName, String gender,
                            String lastName, String phone, String profileImage, String state,
                            String stateName, String title, String vendorId, String zipcode,
                            String qrcodePrefixText){

        this.address1 = address1;
        this.address2 = address2;
        this.authKey = authKey;
        this.city = city;
        this.contactId = contactId;
        this.country = country;
        this.countryName = countryName;
        this.dob = dob;
        this.email = email;
        this.fax = fax;
        this.firstName = firstName;
        this.gender = gender;
        this.lastName = lastName;
        this.phone = phone;
        this.profileImage = profileImage;
        this.state = state;
        this.stateName = stateName;
        this.title = title;
        this.vendorId = vendorId;
        this.zipcode = zipcode;
        this.qrcodePrefixText = qrcodePrefixText;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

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

    public String getDob() {
        return dob;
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

    public String getPhone() {
        return phone;
    }

    public String getProfile_image() {
        return profileImage;
    }

    /**
     * The only setter, so a new profile image value can be stored without rebuilding the profile.
     * Every other field stays as constructed.
     */
    public void setProfile_image(String profileImage) {
        this.profileImage = profileImage;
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
