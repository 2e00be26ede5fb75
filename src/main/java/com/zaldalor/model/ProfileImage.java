package com.zaldalor.model;

/**
 * A new profile photo to upload: the customer's ids and the image as base64 text.
 */
public class ProfileImage {

    private String contact_id;
    private String auth_key;
    private String base_64_image;

    public ProfileImage(String contact_id, String auth_key, String base_64_image) {
        this.contact_id = contact_id;
        this.auth_key = auth_key;
        this.base_64_image = base_64_image;
    }

    public String getContact_id() {
        return contact_id;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public String getBase_64_image() {
        return base_64_image;
    }
}
