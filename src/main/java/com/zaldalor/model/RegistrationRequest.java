/*
 * Collects registration input: country, email, first name, phone code and number, a registration
 * type and a user id. Every setter except setValid_phone_no returns this, so several values can be
 * set in one chained expression.
 */
package com.zaldalor.model;

import java.io.Serializable;

public class RegistrationRequest implements Serializable  {

    private String country_name;
    private String country_code;

    private String email;
    private String first_name;

    private String phone_code;
    private String phone_no;

    /**
     * Defaults to 0 until setRegistration_type is called.
     */
    private int registration_type;
    private String user_id;

    /**
     * Defaults to false until setValid_phone_no is called.
     */
    private boolean valid_phone_no;

    public String getCountry_name() {
        return this.country_name;
    }

    public RegistrationRequest setCountry_name(String country_name) {
        this.country_name = country_name;
        return this;
    }

    public String getCountry_code() {
        return this.country_code;
    }

    public RegistrationRequest setCountry_code(String country_code) {
        this.country_code = country_code;
        return this;
    }

    public String getEmail() {
        return this.email;
    }

    public RegistrationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getFirst_name() {
        return this.first_name;
    }
    public RegistrationRequest setFirst_name(String first_name) {
        this.first_name = first_name;
        return this;
    }
    public String getPhone_code() {
        return this.phone_code;
    }
    public RegistrationRequest setPhone_code(String phone_code) {
        this.phone_code = phone_code;
        return this;
    }

    public String getPhone_no() {
        return this.phone_no;
    }
    public RegistrationRequest setPhone_no(String phone_no) {
        this.phone_no = phone_no;
        return this;
    }

    public int getRegistration_type() {
        return this.registration_type;
    }
    public RegistrationRequest setRegistration_type(int registration_type) {
        this.registration_type = registration_type;
        return this;
    }

    public String getUser_id() {
        return this.user_id;
    }
    public RegistrationRequest setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public boolean isValid_phone_no() {
        return valid_phone_no;
    }

    /**
     * Returns void, unlike the other setters, so it cannot appear inside a setter chain and must
     * be called as a separate statement.
     */
    public void setValid_phone_no(boolean valid_phone_no) {
        this.valid_phone_no = valid_phone_no;
    }
}
