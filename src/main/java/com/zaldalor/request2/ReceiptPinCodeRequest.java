/*
 * Requests receipt PIN code details for a GiftCardPaymentRequest and reports to a
 * ReceiptPinCodeListener under GET_RECEIPT_PIN_CODE, retrying once after extending the login on
 * AUTH_FAIL. getReceiptPinCode saves the request, resets loginExtended, shows progress, builds the
 * ApiService and enqueues the call. On the first AUTH_FAIL, an ExtendLoginPresenterImpl is started
 * with this object as its view, and onExtendLoginSuccess re-sends the saved request through the
 * saved apiService. The fields link these steps, so getReceiptPinCode must have run before a
 * retry.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.ReceiptPinCodeListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.ReceiptPinCodeView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.GiftCardPaymentRequest;
import com.zaldalor.response.GetReceiptPinCodeResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptPinCodeRequest implements ReceiptPinCodeView,ExtendLoginView,Callback<GetReceiptPinCodeResponse>{

    GiftCardPaymentRequest request;
    ReceiptPinCodeListener view;
    ApiService apiService;
    Call<GetReceiptPinCodeResponse> call;
    /**
     * Set on the first AUTH_FAIL and reset by getReceiptPinCode, so each new request gets at most
     * one login extension.
     */
    private boolean loginExtended;
    public ReceiptPinCodeRequest(ReceiptPinCodeListener view){
        this.view = view;
    }

    @Override
    public void getReceiptPinCode(GiftCardPaymentRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GET_RECEIPT_PIN_CODE);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getReceiptPinCode(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is not dismissed here. Cancelling makes Retrofit call onFailure, and onFailure
        // dismisses progress and reports a server/network issue.
        if (call != null) call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.getReceiptPinCode(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GetReceiptPinCodeResponse> call, Response<GetReceiptPinCodeResponse> response) {
        if (response.isSuccessful()) {
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
                view.getReceiptPinCodeSuccess(response.body().getReceiptDetail());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
            else {
                // FAIL, a second AUTH_FAIL and any unrecognised status all reach onInvalidResponse
                // with the server's own message and status.
                view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
                view.onInvalidResponse(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        }
        else {
            view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
            view.onServerNetworkIssue(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo("",""));
        }
    }

    @Override
    public void onFailure(Call<GetReceiptPinCodeResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_RECEIPT_PIN_CODE);
        view.onServerNetworkIssue(RequestType.GET_RECEIPT_PIN_CODE, new ErrorInfo("",""));
    }

}
