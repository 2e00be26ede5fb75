/*
 * Runs the matching-cities API call with Retrofit and reports the outcome to a MatchingCitiesView.
 * request builds a fresh HTTP client and ApiService, keeps the request, and enqueues the call with
 * this object as callback. onResponse sorts the reply by its status string, and a first AUTH_FAIL
 * starts one login extension with this object as ExtendLoginView. onExtendLoginSuccess then
 * replays the saved request on the same ApiService. onScreenPause dismisses progress and cancels
 * the current call, and onFailure stays silent for cancelled calls.
 */
package com.zaldalor.punchorello.staging.cityrequest.api;

import static com.zaldalor.common.RequestType.MATCHING_CITIES;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesResponse;
import com.zaldalor.punchorello.staging.cityrequest.view.MatchingCitiesView;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MatchingCitiesInteractorImpl implements ExtendLoginView, MatchingCitiesInteractor, Callback<MatchingCitiesResponse> {
    private Call<MatchingCitiesResponse> call;
    private ApiService apiService;
    private MatchingCitiesView view;
    /**
     * Kept so onExtendLoginSuccess can resend the same request.
     */
    private MatchingCitiesRequest pendingRequest;
    /**
     * Limits login extension to one attempt per request.
     */
    private boolean loginExtended;

    public MatchingCitiesInteractorImpl(MatchingCitiesView view) {
        this.view = view;
    }

    @Override
    public void request(MatchingCitiesRequest request) {
        pendingRequest = request;
        // Reset so each new request may try one login extension.
        loginExtended = false;
        view.showProgress(MATCHING_CITIES);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.matchingCities(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed even when no call exists yet; call is null only before the first
        // request.
        view.dismissProgress(MATCHING_CITIES);
        if (call != null)
            call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the apiService from request(), so request must have run first. The replayed call
        // goes back through onResponse, where loginExtended now blocks a second extension.
        call = apiService.matchingCities(pendingRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<MatchingCitiesResponse> call, Response<MatchingCitiesResponse> response) {
        String success = "OK";
        String authFail = "AUTH_FAIL";
        String fail = "FAIL";
        String errorString = "Server/Network Issue";
        // A non-2xx HTTP reply is handled like an unknown status string, as a server/network
        // issue. On a 2xx reply the body is expected to be non-null and to carry a status.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase(success)) {
                view.dismissProgress(MATCHING_CITIES);
                view.onSuccessMatchingCities(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase(authFail) && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id come from the stored user info JSON held by
                // GlobalState.
                String data = GlobalState.instance.getValidUserInfo();
                CustomerProfile2 customerProfile2 = new Gson().fromJson(data, CustomerProfile2.class);
                ExtendLoginRequest requestModel = new ExtendLoginRequest(customerProfile2.getAuth_key(), customerProfile2.getContact_id());
                extendLoginPresenter.extendLogin(requestModel);
            } else if (response.body().getStatus().equalsIgnoreCase(fail)) {
                view.dismissProgress(MATCHING_CITIES);
                // FAIL with an empty list means no city matched. FAIL with a null or non-empty
                // list is reported as an invalid response carrying the server's message and
                // status.
                if (response.body().getData() != null && response.body().getData().size() == 0) {
                    view.onNoCityFound();
                } else {
                    view.dismissProgress(MATCHING_CITIES);
                    view.onInvalidResponse(MATCHING_CITIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                view.dismissProgress(MATCHING_CITIES);
                view.onServerNetworkIssue(MATCHING_CITIES, new ErrorInfo(errorString, errorString));
            }
        } else {
            view.dismissProgress(MATCHING_CITIES);
            view.onServerNetworkIssue(MATCHING_CITIES, new ErrorInfo(errorString, errorString));
        }
    }

    @Override
    public void onFailure(Call<MatchingCitiesResponse> call, Throwable throwable) {
        // A cancelled call comes here after onScreenPause has already dismissed progress, so
        // nothing is reported.
        if (call.isCanceled())
            return;
        view.dismissProgress(MATCHING_CITIES);
        String errorString = "Server/Network Issue";
        view.onServerNetworkIssue(MATCHING_CITIES, new ErrorInfo(errorString, errorString));
    }

}
