/*
 * Posts a StoreSessionRequest to the reward-card-for-store endpoint and reports to a
 * RewardCardForStoreListener, using RequestType.REWARD_CARD_FOR_STORE for both progress and
 * results. postDataForRewardCardForStore creates the HTTP client, Retrofit instance and ApiService
 * anew on each call, then keeps the service, body and call in fields. onExtendLoginSuccess and
 * onScreenPause rely on those fields. The loginExtended flag limits the extend-login retry to one
 * per post, and onScreenPause cancels the current call, whether original or resent.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.RewardCardForStoreListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.RewardCardStoreContract;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.StoreSessionRequest;
import com.zaldalor.response.RewardCardForStoreResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one reward-card-for-store request and routes the result to the listener; an AUTH_FAIL
 * status starts an extend-login, after which the same request is resent.
 */
public class RewardCardForStoreRequest implements RewardCardStoreContract, ExtendLoginView,
        Callback<RewardCardForStoreResponse> {

    private ApiService apiService;
    private Call<RewardCardForStoreResponse> call;
    private RewardCardForStoreListener view;
    private StoreSessionRequest requestBody;
    /**
     * Reset by each postDataForRewardCardForStore and set on the first AUTH_FAIL, so a repeated
     * AUTH_FAIL is reported instead of looping through extend-login.
     */
    private boolean loginExtended;

    public RewardCardForStoreRequest(RewardCardForStoreListener view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed even when nothing was sent; the null check covers a pause before
        // the first post.
        view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void postDataForRewardCardForStore(StoreSessionRequest requestBody) {
        // Every branch that ends the exchange dismisses this same type: success, FAIL, unknown
        // status, non-2xx reply and transport failure.
        view.showProgress(RequestType.REWARD_CARD_FOR_STORE);
        this.requestBody = requestBody;
        loginExtended = false;
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // Stored so onScreenPause can cancel it; onExtendLoginSuccess later replaces it with the
        // resent call.
        call = apiService.rewardCardForStore(requestBody);
        call.enqueue(this);
    }

    /**
     * Resends the saved request with the same service once the login is extended.
     */
    @Override
    public void onExtendLoginSuccess() {
        // apiService and requestBody are only set in postDataForRewardCardForStore, so that method
        // must have run first.
        call = apiService.rewardCardForStore(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardCardForStoreResponse> call, Response<RewardCardForStoreResponse> response) {
        if (response.isSuccessful()) {
            // Status matching ignores case. For example, "AUTH_FAIL" on the first reply starts the
            // extend-login, and the same status on the resent reply goes to the FAIL branch
            // because loginExtended is then true.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
                view.onRewardCardForStoreSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress is not dismissed here, so it stays visible across the extend-login and
                // the resend.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The stored user info JSON is parsed into a CustomerProfile2 for the auth key and
                // contact id the extend-login needs.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // On FAIL, or a second AUTH_FAIL, the progress indicator is dismissed and the
                // server's message goes to the listener.
                view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.REWARD_CARD_FOR_STORE, errorInfo);
            } else {
                // A 2xx reply with any other status is reported as a server or network issue.
                view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
                view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE, new ErrorInfo(
                        "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx reply reports the generic issue without reading the body.
            view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
            view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardCardForStoreResponse> call, Throwable t) {
        // Retrofit reports cancellation through onFailure, so a call cancelled by onScreenPause
        // also ends here and reports the generic issue.
        view.dismissProgress(RequestType.REWARD_CARD_FOR_STORE);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
