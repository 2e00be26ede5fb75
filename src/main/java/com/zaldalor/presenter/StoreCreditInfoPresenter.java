/*
 * Looks up store credit for a contact: dataToGetStoreCreditInfo shows progress and hands token,
 * contact id, loyalty account id and store id to a requester built in the constructor, with this
 * object as its DataSuccessCallback. On success the returned CustomerAccount reaches the view with
 * the ErrorInfo, and failures reach the matching view methods. All are tagged
 * GET_STORE_CREDIT_INFO, and each first dismisses progress, as does onScreenPause, which also
 * stops the requester.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.DataSuccessCallback;
import com.zaldalor.callbacks.StoreCreditInfoListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.StoreCreditInfoContract;
import com.zaldalor.model.CustomerAccount;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.requesthandlers.StoreCreditInfoRequester;
import com.zaldalor.requests.StoreCreditInfoRequest;

public class StoreCreditInfoPresenter implements DataSuccessCallback, StoreCreditInfoContract {
    private StoreCreditInfoListener storeCreditInfoView;
    private StoreCreditInfoRequest storeCreditInfoApi;

    public StoreCreditInfoPresenter(StoreCreditInfoListener storeCreditInfoView) {
        this.storeCreditInfoView = storeCreditInfoView;
        storeCreditInfoApi = new StoreCreditInfoRequester();
    }

    @Override
    public void dataToGetStoreCreditInfo(String authToken, String contactId, String loyaltyAccountId, String storeId) {
        // Showing progress before the call keeps show-then-dismiss order even if the requester
        // replies synchronously.
        storeCreditInfoView.showProgress(RequestType.GET_STORE_CREDIT_INFO);
        storeCreditInfoApi.requestToGetStoreCreditInfo(authToken, contactId, loyaltyAccountId, storeId, this);
    }

    @Override
    public void onScreenPause() {
        storeCreditInfoView.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        // A pause mid-request relies on this dismiss, since no callback will clear the spinner for
        // it.
        storeCreditInfoApi.stopRequest();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo, CustomerAccount data) {
        storeCreditInfoView.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        // The CustomerAccount is forwarded unchanged after the ErrorInfo; the view decides what to
        // show from them.
        storeCreditInfoView.onGetStoreCreditInfoSuccess(RequestType.GET_STORE_CREDIT_INFO, errorInfo, data);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        storeCreditInfoView.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        storeCreditInfoView.onInvalidResponse(RequestType.GET_STORE_CREDIT_INFO, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        storeCreditInfoView.dismissProgress(RequestType.GET_STORE_CREDIT_INFO);
        storeCreditInfoView.onServerNetworkIssue(RequestType.GET_STORE_CREDIT_INFO, errorInfo);
    }
}
