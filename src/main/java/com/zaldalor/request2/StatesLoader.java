/*
 * Loads a list of states for a StatesRequest and reports to a StatesLoadListener under
 * RequestType.STATES. The request method builds a new HTTP client and ApiService, saves the body
 * and enqueues the call. onResponse dismisses progress first and then branches on the status and
 * on whether the data is empty. A first AUTH_FAIL starts one extend-login, and
 * onExtendLoginSuccess resends the saved body through the saved service. onScreenPause dismisses
 * progress and cancels the current call.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.StatesLoadListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.response.StatesRequest;
import com.zaldalor.response.StatesResponse;
import com.zaldalor.presenters.StatesView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatesLoader implements StatesView, ExtendLoginView, Callback<StatesResponse> {
    private ApiService apiService;
    private StatesLoadListener view;
    private Call<StatesResponse> call;
    private StatesRequest requestBody;
    /**
     * Cleared by request and set on the first AUTH_FAIL, so only one extend-login and resend
     * happen per request.
     */
    private boolean loginExtended;

    public StatesLoader(StatesLoadListener view) {
        this.view = view;
    }

    @Override
    public void request(StatesRequest requestBody) {
        this.requestBody = requestBody;
        loginExtended = false;
        view.showProgress(RequestType.STATES);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        // Kept in a field so onScreenPause can cancel it; onExtendLoginSuccess replaces it with
        // the resend.
        call = apiService.states(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.STATES);
        // The null check covers a pause before request has created any call.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Uses apiService and requestBody from request, so request must come first.
        call = apiService.states(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StatesResponse> call, Response<StatesResponse> response) {
        // Dismissed before any branch, including the extend-login one, so the resend after an
        // extend-login runs without a progress indicator.
        view.dismissProgress(RequestType.STATES);

        if (response.isSuccessful()) {
            // An OK status counts as success only with a non-empty list. For example, "OK" with
            // three states calls onStatesLoadSuccess, while "OK" with an empty list takes the next
            // branch.
            if (response.body().getStatus().equalsIgnoreCase("OK") && !(response.body().getData().isEmpty())) {
                view.onStatesLoadSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("OK") && response.body().getData().isEmpty()) {
                // An empty list under OK is reported as an invalid response, carrying the server's
                // message and the status "OK".
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.STATES, errorInfo);
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The stored user info JSON supplies the auth key and contact id for the
                // extend-login request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else {
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                // FAIL, a second AUTH_FAIL and any other body status are reported as an invalid
                // response.
                view.onInvalidResponse(RequestType.STATES, errorInfo);
            }
        } else {
            // A non-2xx reply is reported generically without reading the body.
            view.onServerNetworkIssue(RequestType.STATES, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }


    @Override
    public void onFailure(Call<StatesResponse> call, Throwable t) {
        // This path also runs for a call cancelled by onScreenPause, because Retrofit reports
        // cancellation as a failure.
        view.dismissProgress(RequestType.STATES);
        view.onServerNetworkIssue(RequestType.STATES, new ErrorInfo(
                "Server/Network Issue", "Server/Network Issue"));
    }
}
