/*
 * Sends the set-promotion-redeemed-by-client request and reports the result to a
 * RedeemPromotionCallback. request builds the API service, stores the payload and enqueues the
 * call with this object as its Retrofit callback. onResponse then sorts the reply by its status
 * string. On AUTH_FAIL it starts an extend-login with the stored user's auth key and contact id,
 * and onExtendLoginSuccess resends the same stored payload through the same apiService, so request
 * must run before any retry can happen. onScreenPause cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.RedeemPromotionCallback;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.PromotionStoreRequest;
import com.zaldalor.response.SetPromotionRedeemedByClientResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPromotionPresenter implements DiscardPromotionInteractor, ExtendLoginView, Callback<SetPromotionRedeemedByClientResponse> {

    private RedeemPromotionCallback listener;
    /**
     * Kept so the retry after a successful extend-login can resend the same payload.
     */
    PromotionStoreRequest request;
    ApiService apiService;
    /**
     * Always the most recently enqueued call, either the first attempt or a retry; onScreenPause
     * cancels this one.
     */
    Call<SetPromotionRedeemedByClientResponse> call;
    private boolean loginExtended;

    public RedeemPromotionPresenter(RedeemPromotionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the apiService built in request. A Retrofit Call can be enqueued only once, so
        // the retry needs a new Call, and its reply comes back to the same onResponse.
        call = apiService.setPromotionRedeemedByClient(request);
        call.enqueue(this);
    }

    @Override
    public void request(PromotionStoreRequest request) {
        this.request = request;
        loginExtended = false;

        // Progress stays visible through an auth retry; every other outcome in onResponse or
        // onFailure dismisses it.
        listener.showProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        OkHttpClient client = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.setPromotionRedeemedByClient(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        if (call != null) {
            // Retrofit reports a cancelled enqueued call to onFailure, so the network-issue
            // callback can follow a pause.
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<SetPromotionRedeemedByClientResponse> call,
            Response<SetPromotionRedeemedByClientResponse> response) {
        if (response.isSuccessful()) {
            // Statuses are compared ignoring case, so "ok" and "OK" both count as success. Any
            // status other than OK, AUTH_FAIL or FAIL falls to the generic server/network error.
            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                listener.onSetPromotionRedeemByClientSuccess(response.body());
            } else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // Credentials come from the profile JSON held in GlobalState. Progress is not
                // dismissed here because the retry continues the same request.
                CustomerProfile2 profile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest payload = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
                extendLoginPresenter.extendLogin(payload);
            } else if(response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                // FAIL, or a second AUTH_FAIL, passes the server's own message and status to the
                // listener, not the generic text.
                listener.onInvalidResponse(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
                listener.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply is reported the same way as a transport failure.
            listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
            listener.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SetPromotionRedeemedByClientResponse> call, Throwable t) {
        listener.dismissProgress(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT);
        listener.onServerNetworkIssue(RequestType.SET_PROMOTION_REDEEMED_BY_CLIENT, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
