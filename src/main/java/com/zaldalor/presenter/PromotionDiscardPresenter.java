/*
 * Sends a promotion discard for one of two kinds of screen, chosen by which constructor was used:
 * a promotion-detail screen or a screen that takes generic validated responses. Each method tests
 * the views in a fixed order, detail screen first, and routes progress and results to the first
 * one that is set. Success reaches the detail screen as onGetPromotionSuccess with a null payload,
 * and the generic screen as onSuccess, both tagged SET_PROMOTION_DISCARD. Either constructor
 * creates the requester, and onScreenPause tells it to stop.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.ResponseSuccessCallback;
import com.zaldalor.callbacks.ValidatedResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.PromotionDiscardContract;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailCallback;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDiscardCallback;
import com.zaldalor.requesthandlers.PromotionDiscardRequester;
import com.zaldalor.requests.PromotionDiscardRequest;

public class PromotionDiscardPresenter implements ResponseSuccessCallback, PromotionDiscardContract {
    PromotionDiscardCallback promotionView;
    /**
     * Set only by the PromotionDetailCallback constructor; when non-null it wins every branch
     * below.
     */
    PromotionDetailCallback promotionDiscardView;
    PromotionDiscardRequest discardApi;
    /**
     * Set only by the ValidatedResponseListener constructor, and consulted only when the detail
     * view is null.
     */
    ValidatedResponseListener discardView;

    /**
     * Each constructor sets exactly one view and leaves the other null, which is what steers the
     * if-chains below.
     */
    public PromotionDiscardPresenter(PromotionDetailCallback promotionDiscardView) {
        this.promotionDiscardView = promotionDiscardView;
        discardApi = new PromotionDiscardRequester();
    }

    public PromotionDiscardPresenter(ValidatedResponseListener discardView) {
        this.discardView = discardView;
        discardApi = new PromotionDiscardRequester();
    }

    @Override
    public void onScreenPause() {
        if (promotionDiscardView != null) {
            promotionDiscardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        } else if (discardView != null) {
            discardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        } else {
            promotionView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
        }
        // Stopping runs after the if-chain, whichever view received the dismiss.
        discardApi.stopRequest();
    }

    @Override
    public void dataForSetPromotionDiscardRequest(CustomerProfile2 customerProfile, String promotionId) {
        // Progress is shown on the chosen view before the request starts, so a callback that fires
        // straight away still finds a spinner to dismiss.
        if (promotionDiscardView != null) {
            promotionDiscardView.showProgress(RequestType.SET_PROMOTION_DISCARD);
        } else if (discardView != null) {
            discardView.showProgress(RequestType.SET_PROMOTION_DISCARD);
        } else {
            promotionView.showProgress(RequestType.SET_PROMOTION_DISCARD);
        }
        // The whole profile goes along with the promotion id; which profile fields are read is
        // left to the requester.
        discardApi.requestDataToSetPromotionDiscard(customerProfile, promotionId, this);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        if (promotionDiscardView != null) {
            promotionDiscardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            promotionDiscardView.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        } else if (discardView != null) {
            discardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            discardView.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        } else {
            promotionView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            promotionView.onServerNetworkIssue(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        if (promotionDiscardView != null) {
            promotionDiscardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            // The detail screen reuses its get-promotion success handler, so that handler must
            // accept a null promotion when the tag is SET_PROMOTION_DISCARD.
            promotionDiscardView.onGetPromotionSuccess(RequestType.SET_PROMOTION_DISCARD, null, errorInfo);
        } else if (discardView != null) {
            discardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            // The generic screen gets only the tag and ErrorInfo, since a discard returns no
            // payload here.
            discardView.onSuccess(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        } else {
            promotionView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            promotionView.onSetPromotionDiscardSuccess(errorInfo);
        }
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        if (promotionDiscardView != null) {
            promotionDiscardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            promotionDiscardView.onInvalidResponse(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        } else {
            discardView.dismissProgress(RequestType.SET_PROMOTION_DISCARD);
            discardView.onInvalidResponse(RequestType.SET_PROMOTION_DISCARD, errorInfo);
        }
    }
}
