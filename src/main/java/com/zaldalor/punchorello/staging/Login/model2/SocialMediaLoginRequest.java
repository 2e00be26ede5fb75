/*
 * Request body for the social login call, which Gson writes using the snake_case keys in
 * @SerializedName. Renaming a Java field leaves the JSON unchanged, but editing an annotation
 * changes the key the server receives. All six values are set once in the constructor, and the
 * class has no getters or setters.
 */
package com.zaldalor.punchorello.staging.login.model2;

import com.google.gson.annotations.SerializedName;

public class SocialMediaLoginRequest {

    @SerializedName("login_type_code")
    private String loginTypeCode;
    @SerializedName("social_login_id")
    private String socialLoginId;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private String gender;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    /**
     * Every parameter is a String taken in field order, so two swapped arguments still compile and
     * are sent under each other's keys.
     */
    public SocialMediaLoginRequest(String loginTypeCode, String socialLoginId, String email, String gender,
                                   String firstName, String lastName) {
        this.loginTypeCode = loginTypeCode;
        this.socialLoginId = socialLoginId;
        this.email = email;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
