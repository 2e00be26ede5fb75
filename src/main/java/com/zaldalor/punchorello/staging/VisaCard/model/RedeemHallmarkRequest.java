/*
 * Carries the five string fields of a redeem request. When Gson serializes it, each field is
 * written under its snake_case key: auth_key, contact_id, points, reward_card_id and vendor_id.
 */
package com.zaldalor.punchorello.staging.VisaCard.model;

import com.google.gson.annotations.SerializedName;

public class RedeemHallmarkRequest
{

	@SerializedName("auth_key")
	private String	authKey;

	@SerializedName("contact_id")
	private String	contactId;

	/**
	 * Points are held as a string, so they are written as a JSON string, not as a number.
	 */
	@SerializedName("points")
	private String	points;

	@SerializedName("reward_card_id")
	private String	rewardCardId;

	@SerializedName("vendor_id")
	private String	vendorId;

	public RedeemHallmarkRequest(String authKey, String contactId, String points, String rewardCardId, String vendorId)
	{
		super();
		this.authKey = authKey;
		this.contactId = contactId;
		this.points = points;
		this.rewardCardId = rewardCardId;
		this.vendorId = vendorId;
	}

}
