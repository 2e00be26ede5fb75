/*
 * Posts a StoreNotificationRequest to the reward-card-for-store-customer endpoint and reports the
 * result to a RewardCardForStoreCustomerListener. postDataForRewardCardForStore builds a new
 * OkHttp client, Retrofit instance and ApiService, saves the body, and enqueues the call with this
 * object as callback. onResponse then branches on the body status. A first AUTH_FAIL triggers one
 * extend-login, and onExtendLoginSuccess resends the saved body on the saved service. Progress is
 * keyed as REWARD_CARD, while results and errors are reported as REWARD_CARD_FOR_STORE_CUSTOMER.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.RewardCardForStoreCustomerListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.contract.RewardCardStoreCustomerContract;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.StoreNotificationRequest;
import com.zaldalor.response.RewardCardForStoreCustomerResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RewardCardForStoreCustomerRequest implements RewardCardStoreCustomerContract, ExtendLoginView,
        Callback<RewardCardForStoreCustomerResponse> {

    private ApiService apiService;
    private Call<RewardCardForStoreCustomerResponse> call;
    StoreNotificationRequest requestBody;
    private RewardCardForStoreCustomerListener view;
    /**
     * Allows one extend-login per postDataForRewardCardForStore call; it is reset there and set
     * when the first AUTH_FAIL arrives.
     */
    private boolean loginExtended;

    public RewardCardForStoreCustomerRequest(RewardCardForStoreCustomerListener view) {
        this.view = view;
    }

    /**
     * Pausing does nothing here: the pending call keeps running and progress stays shown, so its
     * callback can still reach the listener afterwards.
     */
    @Override
    public void onScreenPause() {

    }

    @Override
    public void postDataForRewardCardForStoreCustomer(StoreNotificationRequest requestBody) {
        this.requestBody = requestBody;
        loginExtended = false;
        // Progress is shown under REWARD_CARD, and every path below dismisses it under the same
        // type.
        view.showProgress(RequestType.REWARD_CARD);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // The call is stored so onExtendLoginSuccess can replace it with the resend.
        call = apiService.rewardCardForStoreCustomer(requestBody);
        call.enqueue(this);
    }


    @Override
    public void onExtendLoginSuccess() {
        // Depends on apiService and requestBody from postDataForRewardCardForStore, the only place
        // apiService is assigned.
        call = apiService.rewardCardForStoreCustomer(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<RewardCardForStoreCustomerResponse> call, Response<RewardCardForStoreCustomerResponse> response) {
        if (response.isSuccessful()) {
            // Compared ignoring case. For example, a reply of "OK" dismisses progress and hands
            // getData to the listener, while "Fail" goes to the FAIL branch below.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onRewardCardForStoreCustomerSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress is left showing on this branch; the resend made by onExtendLoginSuccess
                // ends in one of the other branches, and each of those dismisses it.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The saved user info is parsed from JSON to get the auth key and contact id for
                // the extend-login request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // On FAIL the server's own message and status go to the listener, after the progress
                // indicator is dismissed.
                view.dismissProgress(RequestType.REWARD_CARD);
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                // The second condition catches an AUTH_FAIL that arrives after the one allowed
                // extend-login, so the listener sees the server's message for it.
                view.onInvalidResponse(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, errorInfo);
            } else {
                // Any other status in a 2xx reply is treated as a server or network issue, not as
                // an invalid response.
                view.dismissProgress(RequestType.REWARD_CARD);
                view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo(
                        "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply is reported generically, and the body is not examined.
            view.dismissProgress(RequestType.REWARD_CARD);
            view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }


    @Override
    public void onFailure(Call<RewardCardForStoreCustomerResponse> call, Throwable t) {
        // Transport errors such as timeouts or lost connections land here, dismiss progress and
        // report the generic issue.
        view.dismissProgress(RequestType.REWARD_CARD);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_FOR_STORE_CUSTOMER, new ErrorInfo(
                "Server/Network Issue", "Server/Network Issue"));
    }
}
