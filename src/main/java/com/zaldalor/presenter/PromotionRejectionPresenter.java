/*
 * Sends a promotion rejection: dataToSetPromotionRejection shows progress, then passes the token,
 * contact id and promotion id to a requester made in the constructor, with this object as the
 * completion callback. Success, invalid response and network issue each dismiss progress, then
 * call the matching view method tagged SET_PROMOTION_REJECTION. onScreenPause dismisses progress
 * and tells the requester to stop.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.ResponseDoneCallback;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.PromotionRejectionContract;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionRejectionCallback;
import com.zaldalor.requesthandlers.PromotionRejectionRequester;
import com.zaldalor.requests.PromotionRejectionRequest;

public class PromotionRejectionPresenter implements ResponseDoneCallback, PromotionRejectionContract {
    private PromotionRejectionCallback promotionRejectionView;
    private PromotionRejectionRequest rejectionApi;

    public PromotionRejectionPresenter(PromotionRejectionCallback promotionRejectionView) {
        this.promotionRejectionView = promotionRejectionView;
        rejectionApi=new PromotionRejectionRequester();
    }

    @Override
    public void dataToSetPromotionRejection(String authToken, String contactId, String promotionId) {
        // Showing progress first matters if the requester calls back synchronously, since the
        // dismiss would otherwise run before the show.
        promotionRejectionView.showProgress(RequestType.SET_PROMOTION_REJECTION);
        rejectionApi.requestDataForSetPromotionRejection(authToken,contactId,promotionId,this);
    }

    @Override
    public void onScreenPause() {
        promotionRejectionView.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        // Dismissing here covers a pause mid-request, when no result callback would otherwise
        // clear the spinner.
        rejectionApi.stopRequest();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        promotionRejectionView.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        // Success carries only ErrorInfo, so the view learns of it through the tag and that
        // ErrorInfo.
        promotionRejectionView.onSetPromotionRejectionSuccess(RequestType.SET_PROMOTION_REJECTION,errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        promotionRejectionView.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        promotionRejectionView.onInvalidResponse(RequestType.SET_PROMOTION_REJECTION,errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        promotionRejectionView.dismissProgress(RequestType.SET_PROMOTION_REJECTION);
        promotionRejectionView.onServerNetworkIssue(RequestType.SET_PROMOTION_REJECTION,errorInfo);
    }
}
