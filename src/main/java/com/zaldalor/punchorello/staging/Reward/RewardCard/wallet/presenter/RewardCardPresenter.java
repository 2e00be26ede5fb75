/*
 * Runs the wallet request for a RewardCardView and turns the server's status into view callbacks.
 * request stores the request, shows progress, builds a client and service, and enqueues the call
 * with this object as the callback. onResponse acts on the status. OK delivers the cards and FAIL
 * reports that no cards were found. AUTH_FAIL starts an extend-login, and on success the saved
 * request is resent through the saved service. Any other outcome counts as a server or network
 * issue. onScreenPause hides progress and cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.presenter;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.view.RewardCardView;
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

public class RewardCardPresenter implements RewardCardPresenterView, ExtendLoginView, Callback<MyWalletResponse> {
    private RewardCardView view;
    private Call<MyWalletResponse> call;
    private ApiService apiService;
    /**
     * Set only in request and read again by onExtendLoginSuccess.
     */
    private MyWalletRequest walletRequest;
    private boolean loginExtended;

    public RewardCardPresenter(RewardCardView view) {
        this.view = view;
    }


    @Override
    public void request(MyWalletRequest walletRequest) {

        // Kept so the same request can be resent unchanged after an extend-login succeeds.
        this.walletRequest = walletRequest;
        loginExtended = false;
        view.showProgress(RequestType.MY_WALLET);
        // Each request builds a new HTTP client and service. The service goes into a field because
        // the resend after extend-login reuses it.
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = factory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory.build(okHttpClient).create(ApiService.class);

        call = apiService.myWallet(walletRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.MY_WALLET);
        // call always holds the latest enqueued call, so this also cancels a resend started by
        // onExtendLoginSuccess.
        if (call != null)
            call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Needs request to have run first, because apiService and walletRequest are assigned only
        // there.
        call = apiService.myWallet(walletRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
        if (response.isSuccessful()) {
            // The status match ignores case, so "ok" and "OK" take the same branch.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.MY_WALLET);
                view.onSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // Progress stays visible on this branch. The resent call reports back through
                // onResponse again, and its other branches dismiss progress.
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // The extend-login credentials, the auth key and contact id, come from the stored
                // user-info JSON parsed into a profile.
                CustomerProfile2 profile=new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(profile.getAuth_key(),profile.getContact_id());
                presenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.MY_WALLET);
                // The server's own message and status go to the view, not the generic error text.
                view.onNoRewardCardsFound(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any status other than OK, AUTH_FAIL or FAIL is treated the same as an HTTP
                // error.
                view.dismissProgress(RequestType.MY_WALLET);
                view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A reply that is not a success HTTP code gets the same generic error as an unknown
            // status.
            view.dismissProgress(RequestType.MY_WALLET);
            view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<MyWalletResponse> call, Throwable throwable) {
        // Reached when the call fails without an HTTP reply; a call cancelled by onScreenPause
        // returns here without reporting.
        if (call.isCanceled())
            return;
        view.dismissProgress(RequestType.MY_WALLET);
        view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
