/*
 * Sends a StoreContactRequest to the reward-for-merchant endpoint and reports to a
 * RewardForMerchantListener under RequestType.REWARD_FOR_MERCHANT. The request method builds the
 * HTTP client, Retrofit instance and ApiService anew, saves the body, and enqueues the call with
 * this object as callback. When the reply carries a first AUTH_FAIL, the class starts an
 * extend-login, and onExtendLoginSuccess resends the saved body through the saved service. The
 * loginExtended flag caps this at one retry per request. onScreenPause dismisses progress and
 * cancels the call that is current at that moment.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.RewardForMerchantListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.StoreContactRequest;
import com.zaldalor.response.RewardForMerchantResponse;
import com.zaldalor.presenters.StoreRequestView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RewardForMerchantRequest implements StoreRequestView, ExtendLoginView, Callback<RewardForMerchantResponse> {

    private ApiService apiService;
    private RewardForMerchantListener view;
    private Call<RewardForMerchantResponse> call;
    private StoreContactRequest requestBody;
    /**
     * Cleared by request and set on the first AUTH_FAIL, so a second AUTH_FAIL is reported rather
     * than retried.
     */
    private boolean loginExtended;

    public RewardForMerchantRequest(RewardForMerchantListener view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        // Dismisses progress even if request was never called; the null check avoids cancelling a
        // call that does not exist.
        view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(StoreContactRequest requestBody) {
        this.requestBody = requestBody;
        loginExtended = false;
        // Shown after the body and flag are saved; the success, FAIL, unknown status, non-2xx and
        // failure paths dismiss it under the same type.
        view.showProgress(RequestType.REWARD_FOR_MERCHANT);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // Stored so onScreenPause can cancel it and onExtendLoginSuccess can swap in the resent
        // call.
        call = apiService.rewardForMerchant(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onExtendLoginSuccess() {
        // apiService is only assigned in request, so request must have run before an extend-login
        // can succeed.
        call = apiService.rewardForMerchant(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardForMerchantResponse> call, Response<RewardForMerchantResponse> response) {
        if (response.isSuccessful()) {
            // Status matching ignores case. For example, a first "AUTH_FAIL" goes to extend-login,
            // and if the resend returns "AUTH_FAIL" again, loginExtended is true and the FAIL
            // branch reports it.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                view.onRewardForMerchantSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress is intentionally left visible while the extend-login and the resend
                // run.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The stored user info is parsed from JSON for the auth key and contact id used by
                // the extend-login request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // On FAIL, or a second AUTH_FAIL, the progress indicator is dismissed; the server's
                // message and status go to the listener.
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.REWARD_FOR_MERCHANT, errorInfo);
            } else {
                // A 2xx reply with any unrecognised status is reported as a server or network
                // issue.
                view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
                view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo(
                        "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx reply is reported generically without reading the body.
            view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
            view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardForMerchantResponse> call, Throwable t) {
        // Retrofit also calls this for a call cancelled by onScreenPause, so that case reports the
        // generic issue too.
        view.dismissProgress(RequestType.REWARD_FOR_MERCHANT);
        view.onServerNetworkIssue(RequestType.REWARD_FOR_MERCHANT,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
