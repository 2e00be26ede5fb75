/*
 * Sends a reward restore request through Retrofit and reports the result to a RestoreRewardView
 * under RequestType.RESTORE_REWARD. request() stores the model and ApiService and enqueues the
 * call, and onResponse then branches on the status string. A first AUTH_FAIL after request()
 * triggers a login extension with this object as the ExtendLoginView, and onExtendLoginSuccess
 * resends the stored request once. onScreenPause dismisses progress and cancels the pending call.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.api;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.model.RestoreRewardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.restorereward.view.RestoreRewardView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one restore request and retries it once after a successful login extension on the first
 * AUTH_FAIL.
 */
public class RestoreRewardInteractorImpl implements RestoreRewardInteractor, ExtendLoginView, Callback<RestoreRewardResponse> {
    private RestoreRewardView view;
    private RestoreRewardRequest requestModel;
    private Call<RestoreRewardResponse> restoreCall;
    private ApiService apiService;
    /**
     * Cleared by request() and set on the first AUTH_FAIL, which limits each request() to one
     * login extension and one retry.
     */
    private boolean loginExtended;

    public RestoreRewardInteractorImpl(RestoreRewardView view) {
        this.view = view;
    }

    @Override
    public void request(RestoreRewardRequest requestModel) {
        this.requestModel = requestModel;
        loginExtended = false;
        view.showProgress(RequestType.RESTORE_REWARD);
        // The client and ApiService are rebuilt on each request(). onExtendLoginSuccess reuses the
        // ApiService field, so it needs request() to have run first.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory
                .build(client)
                .create(ApiService.class);
        restoreCall = apiService.restoreReward(requestModel);
        restoreCall.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.RESTORE_REWARD);

        if(restoreCall != null){
            restoreCall.cancel();
        }
    }

    /**
     * Builds a new call from the stored model, since a Retrofit Call runs only once. The callback
     * is still this object, so the reply goes through onResponse again.
     */
    @Override
    public void onExtendLoginSuccess() {
        restoreCall = apiService.restoreReward(requestModel);
        restoreCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<RestoreRewardResponse> call, Response<RestoreRewardResponse> response) {
        if (response.isSuccessful()){
            // On success the view gets an ErrorInfo built from the reply's message and status
            // rather than a separate result type.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.RESTORE_REWARD);
                view.onRestoreRewardSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                    loginExtended = true;
                    // Session expired: extend the login, the request is retried in onExtendLoginSuccess
                    ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                    CustomerProfile2 customerProfile;
                    Gson gson = new Gson();
                    // GlobalState keeps the logged-in user as JSON, and its auth key and contact
                    // id form the extension request.
                    customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                    presenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
                } else {
                    // The FAIL branch dismisses progress before calling onInvalidResponse,
                    // like the other branches.
                    if(response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                        view.dismissProgress(RequestType.RESTORE_REWARD);
                        view.onInvalidResponse(RequestType.RESTORE_REWARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                    } else {
                        view.dismissProgress(RequestType.RESTORE_REWARD);
                        view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
                    }
                }
            }
        } else {
            // A non-2xx HTTP code skips the status checks and shows the generic server/network
            // issue.
            view.dismissProgress(RequestType.RESTORE_REWARD);
            view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Every transport failure dismisses progress and reports the generic server/network issue,
     * since there is no status to inspect.
     */
    @Override
    public void onFailure(Call<RestoreRewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.RESTORE_REWARD);
        view.onServerNetworkIssue(RequestType.RESTORE_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
