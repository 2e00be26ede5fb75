/*
 * Sends a gift card balance transfer to the API with Retrofit and routes the result to a
 * TransferView. requestTransferGiftCardBalance stores the request and enqueues the call with this
 * object as callback; onResponse reports success or an error, or on the first AUTH_FAIL starts an
 * extend-login whose success resends the same request. The current call is kept so onScreenPause
 * can cancel it, and onFailure stays silent for cancelled calls.
 */
package com.zaldalor.punchorello.staging.GiftCard.transfer.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferRequest;
import com.zaldalor.punchorello.staging.GiftCard.transfer.model.TransferResponse;
import com.zaldalor.punchorello.staging.GiftCard.transfer.view.TransferView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TransferPresenterImpl implements TransferPresenter, ExtendLoginView, Callback<TransferResponse> {

    private TransferView view;
    /**
     * Built in requestTransferGiftCardBalance and reused for the retry, so onExtendLoginSuccess
     * needs a prior request.
     */
    private ApiService apiService;
    private TransferRequest transferRequest;
    Call<TransferResponse> call;
    /**
     * Allows only one login extension per request; a second AUTH_FAIL falls through to
     * onInvalidResponse.
     */
    private boolean loginExtended;

    public TransferPresenterImpl(TransferView view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void requestTransferGiftCardBalance(TransferRequest transferRequest) {
        this.transferRequest = transferRequest;
        // Reset so each new request may extend the login once.
        loginExtended = false;
        view.showProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);

        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        // Assigned before enqueue so onScreenPause can cancel this request.
        call = apiService.transferGiftCardBalance(transferRequest);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request over the same ApiService; the progress shown earlier is still
        // up, since the AUTH_FAIL branch does not dismiss it.
        call = apiService.transferGiftCardBalance(transferRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<TransferResponse> call, Response<TransferResponse> response) {

        if (response.isSuccessful()) {
            // Status is compared ignoring case, so "ok" also counts as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
                view.onTransGiftCardBalanceSuccess(response.body().getCardList(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // Session expired: extend the login, the request is retried in onExtendLoginSuccess
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id for the extension come from the stored user info
                // JSON, parsed into CustomerProfile2.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            } else {
                view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
                view.onInvalidResponse(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP reply lands here and is reported with a fixed message, not the body.
            view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
            view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

        }
    }

    @Override
    public void onFailure(Call<TransferResponse> call, Throwable t) {
        // Also runs after onScreenPause cancels the call, which needs no report.
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.TRANSFER_GIFT_CARD_BALANCE);
        view.onServerNetworkIssue(RequestType.TRANSFER_GIFT_CARD_BALANCE, new ErrorInfo("", ""));
    }
}
