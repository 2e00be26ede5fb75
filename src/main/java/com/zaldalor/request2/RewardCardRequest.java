/*
 * Sends a RewardCardNotificationRequest to the reward-card endpoint and reports the outcome to a
 * RewardCardListener under RequestType.REWARD_CARD. The request method builds a new HTTP client
 * and ApiService, saves the body, and enqueues the call with this object as callback. onResponse
 * then branches on the body status. A first AUTH_FAIL starts one extend-login, and
 * onExtendLoginSuccess resends the same body through the saved service. onScreenPause dismisses
 * progress and cancels whichever call is current.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.RewardCardListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.RewardCardNotificationRequest;
import com.zaldalor.response.RewardCardResponse;
import com.zaldalor.presenters.WalletRequestView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RewardCardRequest implements WalletRequestView, ExtendLoginView,
        Callback<RewardCardResponse> {
    private ApiService apiService;
    private RewardCardListener view;
    private Call<RewardCardResponse> call;
    private RewardCardNotificationRequest requestBody;
    /**
     * Limits extend-login to once per request: cleared in request, set on the first AUTH_FAIL.
     */
    private boolean loginExtended;

    public RewardCardRequest(RewardCardListener view) {
        this.view = view;
    }

    @Override
    public void request(RewardCardNotificationRequest requestBody) {
        this.requestBody = requestBody;
        loginExtended = false;
        // Progress stays shown until a terminal branch of onResponse or onFailure dismisses it;
        // the first AUTH_FAIL branch does not.
        view.showProgress(RequestType.REWARD_CARD);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // Kept in a field so a pause can cancel it and a resend can replace it.
        call = apiService.rewardCard(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Called even with no call in flight; the null check covers a pause before any request.
        view.dismissProgress(RequestType.REWARD_CARD);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Needs apiService and requestBody from request, which is the only method that assigns
        // apiService.
        call = apiService.rewardCard(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardCardResponse> call, Response<RewardCardResponse> response) {
        if (response.isSuccessful()) {
            // Case-insensitive match. For example, a reply status of "ok" dismisses progress and
            // passes getData to onRewardCardSuccess.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onRewardCardSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // No dismissProgress here, so the indicator covers the extend-login and the resent
                // call until that reply is handled.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The saved user info JSON supplies the auth key and contact id for the
                // extend-login request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // On FAIL, or a second AUTH_FAIL, the progress indicator is dismissed before the
                // server's message is passed on.
                view.dismissProgress(RequestType.REWARD_CARD);
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.REWARD_CARD, errorInfo);
            } else {
                // Any status other than OK, FAIL or AUTH_FAIL in a 2xx reply is reported as a
                // server or network issue.
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo(
                        "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply is reported generically; the body is not read.
            view.dismissProgress(RequestType.REWARD_CARD);
            view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }


    @Override
    public void onFailure(Call<RewardCardResponse> call, Throwable t) {
        // This path also runs for a call cancelled by onScreenPause, since Retrofit delivers
        // cancellation as a failure.
        view.dismissProgress(RequestType.REWARD_CARD);
        view.onServerNetworkIssue(RequestType.REWARD_CARD, new ErrorInfo(
                "Server/Network Issue", "Server/Network Issue"));
    }
}
