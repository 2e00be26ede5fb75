/*
 * Carries the auth key and contact id that the presenters read from the stored user profile. Gson
 * writes them under auth_key and contact_id.
 */
package com.zaldalor.punchorello.staging.extendlogin.model;

import com.google.gson.annotations.SerializedName;

public class ExtendLoginRequest
{

	@SerializedName("auth_key")
	private String	authKey;

	@SerializedName("contact_id")
	private String	contactId;

	public ExtendLoginRequest(String auth_key, String contact_id)
	{
		this.authKey = auth_key;
		this.contactId = contact_id;
	}

}
