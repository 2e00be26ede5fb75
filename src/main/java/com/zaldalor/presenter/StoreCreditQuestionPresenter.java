/*
 * Submits a store credit question answer: dataForSetStoreCreditQuestion shows progress and passes
 * token, contact id, store id and answer to a requester made in the constructor, with this object
 * as its StringSuccessCallback. The string returned on success goes to the view with its
 * ErrorInfo; invalid responses and network issues go to the matching view methods tagged
 * SET_STORE_CREDIT_QUESTION. Every outcome and onScreenPause dismiss progress first, and the pause
 * also stops the requester.
 */
package com.zaldalor.presenter;

import com.zaldalor.callback.StringSuccessCallback;
import com.zaldalor.callbacks.StoreCreditQuestionListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.StoreCreditQuestionContract;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.requests.StoreCreditQuestionRequest;
import com.zaldalor.requesthandlers.StoreCreditQuestionRequester;

public class StoreCreditQuestionPresenter implements StringSuccessCallback, StoreCreditQuestionContract {
    private StoreCreditQuestionListener storeCreditQuestionView;
    private StoreCreditQuestionRequest storeCreditQuestionApi;

    public StoreCreditQuestionPresenter(StoreCreditQuestionListener storeCreditQuestionView) {
        this.storeCreditQuestionView = storeCreditQuestionView;
        this.storeCreditQuestionApi = new StoreCreditQuestionRequester();
    }

    @Override
    public void onScreenPause() {
        storeCreditQuestionView.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        // Stopping after the dismiss covers a pause mid-request, which no result callback would
        // clear.
        storeCreditQuestionApi.stopRequest();
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo, String data) {
        storeCreditQuestionView.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        // The view takes the data before the ErrorInfo, the reverse of the callback's order; since
        // the types differ, a swap would not compile.
        storeCreditQuestionView.onStoreCreditQuestionSuccess(data, errorInfo);
    }

    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        storeCreditQuestionView.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        storeCreditQuestionView.onInvalidResponse(RequestType.SET_STORE_CREDIT_QUESTION, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        storeCreditQuestionView.dismissProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        storeCreditQuestionView.onServerNetworkIssue(RequestType.SET_STORE_CREDIT_QUESTION, errorInfo);
    }

    /**
     * Declared last but called first: it shows progress and starts the request that leads to the
     * callbacks above.
     */
    @Override
    public void dataForSetStoreCreditQuestion(String authToken, String contactId, String storeId, String answer) {
        // Progress goes up before the request so a synchronous reply still dismisses it
        // afterwards.
        storeCreditQuestionView.showProgress(RequestType.SET_STORE_CREDIT_QUESTION);
        storeCreditQuestionApi.requestForSetStoreCreditQuestion(authToken, contactId, storeId, answer, this);
    }
}
