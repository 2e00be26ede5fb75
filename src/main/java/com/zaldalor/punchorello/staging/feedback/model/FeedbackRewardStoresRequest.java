/*
 * Carries the auth key, contact id and reward program id for a store list request. The constructor
 * sets each field, and Gson writes them under snake_case keys.
 */
package com.zaldalor.punchorello.staging.feedback.model;

import com.google.gson.annotations.SerializedName;

public class FeedbackRewardStoresRequest
{
	public FeedbackRewardStoresRequest(String authKey, String contactId, String rewardProgramId)
	{
		this.authKey = authKey;
		this.contactId = contactId;
		this.rewardProgramId = rewardProgramId;
	}

	@SerializedName("auth_key")
	private String	authKey;

	@SerializedName("contact_id")
	private String	contactId;

	@SerializedName("reward_program_id")
	private String	rewardProgramId;

}
