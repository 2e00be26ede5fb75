/*
 * Holds the change-password reply that Gson fills from the status and message keys. There is no
 * constructor or setter. ChangePasswordPresenterImpl branches on the status text and shows the
 * message on failure.
 */
package com.zaldalor.punchorello.staging.Profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordResponse implements Serializable{
		
	@SerializedName(value="status")
	private String status;
	
	@SerializedName(value="message")
	private String message;
	
	public String getMessage() {
		return message;
	}
	public String getStatus() {
		return status;
	}
}
