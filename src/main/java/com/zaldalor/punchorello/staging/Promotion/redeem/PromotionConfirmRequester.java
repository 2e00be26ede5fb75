/*
 * Posts a promotion confirm request through Retrofit and routes the reply to a
 * PromotionConfirmCallback. request() stores the request, clears the retry flag, shows progress
 * and enqueues the call with this object as callback. A status of OK hands the body's data to
 * onPromotionConfirmSuccess, and FAIL goes to onInvalidResponse. The first AUTH_FAIL starts a
 * login extension, whose success resends the stored request through the same ApiService. Any other
 * status, a non-2xx reply or a transport failure ends as a server/network issue.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionConfirmCallback;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.PromotionAcceptRequest;
import com.zaldalor.response.PromotionConfirmResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionConfirmRequester implements PromotionConfirmInteractor, ExtendLoginView, Callback<PromotionConfirmResponse> {

    private PromotionConfirmCallback view;

    /**
     * Kept for the resend in onExtendLoginSuccess.
     */
    private PromotionAcceptRequest promotionAcceptRequest;

    private ApiService apiService;

    private Call<PromotionConfirmResponse> call;

    /**
     * Reset in request() and set on the first AUTH_FAIL, so a second AUTH_FAIL falls through to
     * the server/network branch instead of extending again.
     */
    private boolean loginExtended;

    public PromotionConfirmRequester(PromotionConfirmCallback view) {
        this.view = view;
    }

    @Override
    public void request(PromotionAcceptRequest request) {

        promotionAcceptRequest = request;
        loginExtended = false;

        view.showProgress(RequestType.PROMOTION_CONFIRM);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        // Fresh client and ApiService per request; onExtendLoginSuccess depends on this being set,
        // so request() must come first.
        apiService = retrofit.create(ApiService.class);

        call = apiService.promotionConfirm(request);
        call.enqueue(this);

    }

    @Override
    public void onScreenPause() {
        // call is replaced on each enqueue, so this cancels whichever is pending, the original or
        // the resend.
        view.dismissProgress(RequestType.PROMOTION_CONFIRM);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<PromotionConfirmResponse> call, Response<PromotionConfirmResponse> response) {
        if (response.isSuccessful()) {
            // Dismissed before the status is checked, so no progress is shown during a login
            // extension or its resend.
            view.dismissProgress(RequestType.PROMOTION_CONFIRM);

            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onPromotionConfirmSuccess(response.body().getData(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.PROMOTION_CONFIRM, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // auth_key has expired. Go for re-login
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // Auth key and contact id come from the stored user info JSON.
                CustomerProfile2 profile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest request = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
                presenter.extendLogin(request);
            } else {
                // Covers unknown statuses and a repeated AUTH_FAIL, reported with fixed text
                // instead of the server message.
                view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.PROMOTION_CONFIRM);
            view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<PromotionConfirmResponse> call, Throwable t) {
        view.dismissProgress(RequestType.PROMOTION_CONFIRM);
        view.onServerNetworkIssue(RequestType.PROMOTION_CONFIRM, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }


    @Override
    public void onExtendLoginSuccess() {
        call = apiService.promotionConfirm(promotionAcceptRequest);
        call.enqueue(this);
    }
}
