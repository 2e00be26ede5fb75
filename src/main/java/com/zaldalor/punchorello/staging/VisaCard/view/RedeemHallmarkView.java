package com.zaldalor.punchorello.staging.VisaCard.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkResponse;

/**
 * Screen side of a redeem call; general errors and progress come through ResponseListener.
 */
public interface RedeemHallmarkView extends ResponseListener
{
	/**
	 * This callback is invoked, when redeem Hallmark request is success
	 */
	void onRedeemNgcGiftCardSuccess(RedeemHallmarkResponse redeemHallmarkResponse);

	/**
	 * Called when the reply status is NOT_FOUND, with the server message and status.
	 */
	void onAddressNotFound(ErrorInfo errorInfo);

}
