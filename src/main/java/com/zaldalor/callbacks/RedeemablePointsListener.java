/*
 * Receives the CheckRedeemablePointsResponse, the same type the checkRedeemablePoints endpoint
 * decodes.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.response.CheckRedeemablePointsResponse;

public interface RedeemablePointsListener extends ResponseListener {

    void checkRedeemablePointsSuccess(CheckRedeemablePointsResponse message);

}
