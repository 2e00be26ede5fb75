/*
 * Holds the login reply that Gson fills from JSON: a status string that callers compare against OK
 * or FAIL, a server message, and the account details.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.a;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.AccountDetails;

public class LoginResponse {

	@SerializedName(value = "data")
	AccountDetails data;

	@SerializedName(value = "message")
	String message;

	@SerializedName(value = "status")
	String status;

	public AccountDetails getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getStatus() {
		return status;
	}

}
