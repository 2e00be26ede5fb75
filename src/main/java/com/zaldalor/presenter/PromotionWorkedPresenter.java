/*
 * Marks a promotion as worked: requestDataToSetPromotionWorked shows progress and passes token,
 * contact id and promotion id to a requester built in the constructor, registering this object as
 * its ResponseOkCallback. Each reply (success, invalid response, network issue) dismisses progress
 * and then reaches the view tagged SET_PROMOTION_WORKED. On screen pause, progress is dismissed
 * and the requester is told to stop.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.ResponseOkCallback;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.PromotionWorkedContract;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionWorkedCallback;
import com.zaldalor.requesthandlers.PromotionWorkedRequester;
import com.zaldalor.requests.PromotionWorkedRequest;

public class PromotionWorkedPresenter implements ResponseOkCallback, PromotionWorkedContract {
    private PromotionWorkedCallback promotionWorkedView;
    private PromotionWorkedRequest workedApi;

    public PromotionWorkedPresenter(PromotionWorkedCallback promotionWorkedView) {
        this.promotionWorkedView = promotionWorkedView;
        workedApi = new PromotionWorkedRequester();
    }

    @Override
    public void requestDataToSetPromotionWorked(String authToken, String contactId, String promotionId) {
        // The spinner goes up before the request starts, so even an immediate callback has one to
        // take down.
        promotionWorkedView.showProgress(RequestType.SET_PROMOTION_WORKED);
        workedApi.requestDataForSetPromotionWorked(authToken, contactId, promotionId,this);
    }

    @Override
    public void onScreenPause() {
        promotionWorkedView.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        // Stopping after the dismiss leaves the view with no spinner whatever the requester does
        // next.
        workedApi.stopRequest();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        promotionWorkedView.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        // Only the tag and ErrorInfo are forwarded; the success callback brings no other data.
        promotionWorkedView.onSetPromotionWorkedSuccess(RequestType.SET_PROMOTION_WORKED, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        promotionWorkedView.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        promotionWorkedView.onInvalidResponse(RequestType.SET_PROMOTION_WORKED, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        promotionWorkedView.dismissProgress(RequestType.SET_PROMOTION_WORKED);
        promotionWorkedView.onServerNetworkIssue(RequestType.SET_PROMOTION_WORKED, errorInfo);
    }
}
