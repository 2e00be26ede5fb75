/*
 * Holds the redeem reply that Gson reads from the data, message and status keys. The presenter
 * branches on status and puts message into the error info it reports.
 */
package com.zaldalor.punchorello.staging.VisaCard.model;

import com.google.gson.annotations.SerializedName;

public class RedeemHallmarkResponse
{

	@SerializedName("data")
	private String	data;

	@SerializedName("message")
	private String	message;

	@SerializedName("status")
	private String	status;

	public String getData()
	{
		return data;
	}

	public String getMessage()
	{
		return message;
	}

	public String getStatus()
	{
		return status;
	}

}
