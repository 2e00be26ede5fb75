/*
 * Sends a matching-brands request for a NamePageRequest and reports the outcome to a
 * MatchingMerchantsListener under RequestType.MATCHING_BRANDS. The request method builds a new
 * OkHttp client, Retrofit instance and ApiService, saves the body, and enqueues the call with this
 * object as its callback. onResponse then sorts the reply by its body status. A first AUTH_FAIL
 * starts an extend-login through ExtendLoginPresenterImpl, and onExtendLoginSuccess resends the
 * saved body on the saved service, so request must run first. onScreenPause cancels whichever call
 * is current.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.MatchingMerchantsListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.NamePageRequest;
import com.zaldalor.response.MatchingBrandsResponse;
import com.zaldalor.presenters.PromotionRequestView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MatchingBrandsRequest implements PromotionRequestView, ExtendLoginView,
        Callback<MatchingBrandsResponse> {
    ApiService apiService;
    MatchingMerchantsListener view;
    Call<MatchingBrandsResponse> call;
    NamePageRequest requestBody;
    /**
     * Set on the first AUTH_FAIL and cleared by each request call, so at most one extend-login
     * happens per request; a later AUTH_FAIL falls through to the error branch.
     */
    private boolean loginExtended;

    public MatchingBrandsRequest(MatchingMerchantsListener view) {
        this.view = view;
    }

    @Override
    public void request(NamePageRequest requestBody) {

        this.requestBody = requestBody;
        loginExtended = false;
        view.showProgress(RequestType.MATCHING_BRANDS);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // The call is kept in a field so onScreenPause can cancel it; onExtendLoginSuccess
        // overwrites it with the resent call.
        call = apiService.matchingBrands(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.MATCHING_BRANDS);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses apiService and requestBody saved by request; apiService is only assigned there,
        // so this must not run before request.
        call = apiService.matchingBrands(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MatchingBrandsResponse> call, Response<MatchingBrandsResponse> response) {

        if (response.isSuccessful()) {
            // Progress is dismissed before the status is read, so while an extend-login and its
            // resend are pending no progress is shown for this request.
            view.dismissProgress(RequestType.MATCHING_BRANDS);
            // Status is matched ignoring case, so "ok" also counts as success. For example, a
            // first reply of "AUTH_FAIL" takes the extend-login branch; if the resent call again
            // returns "AUTH_FAIL", loginExtended is now true, so the next branch passes it to
            // onInvalidResponse.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onMatchingMerchantsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The stored user info is parsed as JSON into a CustomerProfile2 to get the auth
                // key and contact id the extend-login request is built from.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.MATCHING_BRANDS, errorInfo);
            } else {
                // Any other status inside a successful HTTP reply is reported with the same
                // generic text as a transport error.
                view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo(
                        "Server/Network Issue",
                        "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply reports a generic server/network issue without reading the
            // body.
            view.dismissProgress(RequestType.MATCHING_BRANDS);
            view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }

    }


    @Override
    public void onFailure(Call<MatchingBrandsResponse> call, Throwable t) {
        // Retrofit also delivers a cancelled call here, so a call stopped by onScreenPause reaches
        // this path as well.
        view.dismissProgress(RequestType.MATCHING_BRANDS);
        view.onServerNetworkIssue(RequestType.MATCHING_BRANDS, new ErrorInfo(
                "Server/Network Issue", "Server/Network Issue"));
    }


}
