/*
 * Carries the password and user id for a login call, which Gson serializes under the keys password
 * and user_id.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.a;

import com.google.gson.annotations.SerializedName;

public class EmailLoginRequest {

	@SerializedName("password")
	private String password;

	@SerializedName("user_id")
	private String userId;

	public EmailLoginRequest(String password, String userId) {
		this.password = password;
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

}
