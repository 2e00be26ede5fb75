/*
 * Holds the body of a change-password request, which ChangePasswordPresenterImpl passes to
 * ApiService.changePassword. Gson builds the JSON from the fields, so the SerializedName values
 * give the wire keys and the snake_case getters play no part in it. The fields are set only by the
 * constructor.
 */
package com.zaldalor.punchorello.staging.Profile.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {
	
	@SerializedName(value="auth_key")
	private String authKey;
	@SerializedName(value="contact_id")
	private String contactId;
	@SerializedName(value="new_password")
	private String newPassword;
	@SerializedName(value="old_password")
	private String oldPassword;
	
	/**
	 * The new password comes before the old one in the argument list, so callers must keep that
	 * order or the two values are swapped silently.
	 */
	public ChangePasswordRequest(String authKey, String contactId, String newPassword, String oldPassword) {
		super();
		this.authKey = authKey;
		this.contactId = contactId;
		this.newPassword = newPassword;
		this.oldPassword = oldPassword;
	}
	
	public String getAuth_key() {
		return authKey;
	}
	public String getContact_id() {
		return contactId;
	}
	public String getNew_password() {
		return newPassword;
	}
	public String getOld_password() {
		return oldPassword;
	}
	
}
