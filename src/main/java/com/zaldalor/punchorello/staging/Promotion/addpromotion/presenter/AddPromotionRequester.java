/*
 * Posts an add-to-my-promotion request through Retrofit and turns the reply into calls on an
 * AddPromotionView. request() shows progress, stores the request, builds a fresh ApiService and
 * enqueues the call with this object as its callback. onResponse maps the status to success, a
 * login extension, an invalid-response report or a server/network issue. During the extension this
 * object is the ExtendLoginView, and onExtendLoginSuccess resends the stored request with the same
 * ApiService, so request() must have run first. onScreenPause dismisses progress and cancels
 * whichever call is pending.
 */
package com.zaldalor.punchorello.staging.Promotion.addpromotion.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionRequest;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.model.AddPromotionResponse;
import com.zaldalor.punchorello.staging.Promotion.addpromotion.view.AddPromotionView;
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
 * Sends one add request, retrying it once after a successful login extension on the first
 * AUTH_FAIL status; a second AUTH_FAIL is reported like FAIL.
 */
public class AddPromotionRequester implements AddPromotionInteractor, ExtendLoginView, Callback<AddPromotionResponse> {

    private AddPromotionView view;
    /**
     * Kept for the resend after a login extension; loginExtended is reset on each request() so
     * every new request gets its own retry.
     */
    private AddPromotionRequest addRequest;
    private boolean loginExtended;

    /**
     * Set in request() and reused by onExtendLoginSuccess; call always holds the latest enqueued
     * call, so onScreenPause cancels the right one.
     */
    ApiService apiService;
    Call<AddPromotionResponse> call;

    public AddPromotionRequester(AddPromotionView view) {
        this.view = view;
    }

    @Override
    public void request(AddPromotionRequest customerProfileDetailUpdateRequest) {
        view.showProgress(RequestType.ADD_TO_MY_PROMOTION);

        addRequest = customerProfileDetailUpdateRequest;
        loginExtended = false;
        // A new OkHttp client and Retrofit instance are built on every request.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        apiService = retrofit.create(ApiService.class);

        call = apiService.addToMyPromotion(customerProfileDetailUpdateRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.addToMyPromotion(addRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<AddPromotionResponse> call, Response<AddPromotionResponse> response) {
        if (response.isSuccessful()) {
            // Dismissed for any HTTP-successful reply before the status is read, so no progress is
            // shown while a login extension runs.
            view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onAddToMyPromotionSuccess(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // auth_key has expired. Go for re-login
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // The stored user info is a JSON string parsed into a CustomerProfile2, whose auth
                // key and contact id form the extension request.
                CustomerProfile2 profile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest request = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
                presenter.extendLogin(request);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                view.onInvalidResponse(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any other status counts as a server/network issue, reported with fixed text
                // rather than the server's message.
                view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
                view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
            view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Retrofit also reports a call cancelled by onScreenPause here, so a pause ends with the
     * server/network callback as well.
     */
    @Override
    public void onFailure(Call<AddPromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.ADD_TO_MY_PROMOTION);
        view.onServerNetworkIssue(RequestType.ADD_TO_MY_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
