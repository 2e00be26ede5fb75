/*
 * Adds a reward card to the wallet and reports the outcome to an AddToWalletListener.
 * postDatForAddToWallet stores the request, builds a fresh Retrofit service and enqueues the call
 * with this object as the callback. onResponse routes by status, and a first AUTH_FAIL extends the
 * login, after which onExtendLoginSuccess resends the stored request on the stored service.
 * onScreenPause dismisses progress and cancels the pending call.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.AddToWalletListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.AddToWalletView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.card.model.RewardCardResponse2;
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

/**
 * AddToWallet Presentor
 * 
 */
public class AddToWalletPresenter implements AddToWalletView, ExtendLoginView, Callback<RewardCardResponse2> {
    private AddToWalletListener view;
    private ApiService service;
    /**
     * The request and the call are kept so that onExtendLoginSuccess can resend the request and
     * onScreenPause can cancel the call.
     */
    private RewardCardRequest request;
    Call<RewardCardResponse2> call;
    /**
     * Allows one login extension per post: it is reset in postDatForAddToWallet and set on the
     * first AUTH_FAIL, so a second AUTH_FAIL reaches the final else.
     */
    private boolean loginExtended;


    public AddToWalletPresenter(AddToWalletListener view) {
        this.view = view;
    }


    /**
     * Must run before onExtendLoginSuccess, which reuses the service and request set here; each
     * call builds a new OkHttpClient and Retrofit.
     */
    @Override
    public void postDatForAddToWallet(RewardCardRequest request) {
        view.showProgress(RequestType.ADD_TO_WALLET);
        this.request = request;
        loginExtended = false;
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        service = retrofit.create(ApiService.class);
        call = service.addToWalletResponse(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.ADD_TO_WALLET);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<RewardCardResponse2> call, Response<RewardCardResponse2> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before the status is read, so it is already hidden while a
            // login extension and retry run.
            view.dismissProgress(RequestType.ADD_TO_WALLET);
                if (response.body().getStatus().equalsIgnoreCase("OK")) {
                    view.onAddToWalletSuccess(response.body());
                } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                    view.onInvalidResponse(RequestType.ADD_TO_WALLET, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                    loginExtended = true;
                    ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                    // The saved user info JSON is parsed into CustomerProfile2 to get the auth key
                    // and contact id for extending the login.
                    CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                    extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
                } else {
                    // Any other status, a repeated AUTH_FAIL included, gets fixed error text
                    // instead of the server's message.
                    view.onServerNetworkIssue(RequestType.ADD_TO_WALLET,
                            new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
                }
        } else {
            view.dismissProgress(RequestType.ADD_TO_WALLET);
            view.onServerNetworkIssue(RequestType.ADD_TO_WALLET,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Transport failures are reported through onInvalidResponse, unlike the other presenters,
     * which use onServerNetworkIssue. A call cancelled by onScreenPause is ignored.
     */
    @Override
    public void onFailure(Call<RewardCardResponse2> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.ADD_TO_WALLET);
        view.onInvalidResponse(RequestType.ADD_TO_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    /**
     * Replaces call with the retry, so a later onScreenPause cancels the resend rather than the
     * finished first call.
     */
    @Override
    public void onExtendLoginSuccess() {
        call = service.addToWalletResponse(request);
        call.enqueue(this);
    }
}
