/*
 * Fetches one promotion's details through Retrofit and reports to a PromotionDetailCallback.
 * requestToGetPromotion stores the request, clears the retry flag, shows progress and enqueues the
 * call with this object as callback. OK passes the body's promotion details to
 * onGetPromotionSuccess. The first AUTH_FAIL starts a login extension, and onExtendLoginSuccess
 * resends the stored request through the ApiService built earlier. Any other status goes to
 * onInvalidResponse, while non-2xx replies and transport failures become a server/network issue.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionDetailCallback;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.PromotionNotificationRequest;
import com.zaldalor.response.GetPromotionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionDetailRequester implements PromotionDetailInteractor, ExtendLoginView, Callback<GetPromotionResponse> {

    PromotionDetailCallback view;

    ApiService apiService;

    /**
     * Stored for the resend after a login extension.
     */
    PromotionNotificationRequest promotionNotificationRequest;

    Call<GetPromotionResponse> call;

    /**
     * Allows one login extension per requestToGetPromotion call; a second AUTH_FAIL lands in the
     * invalid-response branch.
     */
    private boolean loginExtended;

    public PromotionDetailRequester(PromotionDetailCallback view) {
        this.view = view;
    }

    @Override
    public void requestToGetPromotion(PromotionNotificationRequest request) {

        this.promotionNotificationRequest = request;
        loginExtended = false;

        view.showProgress(RequestType.GET_PROMOTION);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        // Built anew per request; onExtendLoginSuccess reuses it, so it needs
        // requestToGetPromotion to have run.
        apiService = retrofit.create(ApiService.class);

        call = apiService.getPromotion(request);
        call.enqueue(this);

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_PROMOTION);
        // call holds the latest enqueued call, so this cancels whichever is pending, the original
        // or the resend.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.getPromotion(promotionNotificationRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GetPromotionResponse> call, Response<GetPromotionResponse> response) {

        if (response.isSuccessful()){

            // Progress is dismissed inside each branch rather than up front, so the AUTH_FAIL
            // branch leaves it showing through the login extension and the resend, whose reply
            // dismisses it.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {

                view.dismissProgress(RequestType.GET_PROMOTION);
                view.onGetPromotionSuccess(RequestType.GET_PROMOTION, response.body().getPromotionDetails(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // auth_key has expired. Go for re-login
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // Auth key and contact id come from the stored user info JSON.
                CustomerProfile2 profile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest request = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
                presenter.extendLogin(request);
            } else {
                // Covers FAIL, unknown statuses and a repeated AUTH_FAIL, passing on the server's
                // message and status.
                view.dismissProgress(RequestType.GET_PROMOTION);
                view.onInvalidResponse(RequestType.GET_PROMOTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.GET_PROMOTION);
            view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<GetPromotionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_PROMOTION);
        view.onServerNetworkIssue(RequestType.GET_PROMOTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
