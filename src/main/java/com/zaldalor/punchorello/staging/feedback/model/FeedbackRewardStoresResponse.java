/*
 * Holds the store list reply. The JSON data array becomes a list of StoreInfo2 returned by
 * getOtherRewardStoreList, and status drives the presenter's branching.
 */
package com.zaldalor.punchorello.staging.feedback.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.StoreInfo2;

import java.util.List;

public class FeedbackRewardStoresResponse
{

	@SerializedName("data")
	private List<StoreInfo2>	rewardStores;

	@SerializedName("status")
	private String				status;

	public List<StoreInfo2> getOtherRewardStoreList()
	{
		return rewardStores;
	}

	public String getStatus()
	{
		return status;
	}

}
