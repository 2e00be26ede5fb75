/*
 * Sends a change-password request and turns the reply into calls on a ChangePasswordCallback.
 * postDataForChangePassword builds a Retrofit ApiService and queues the call with this object as
 * the Retrofit callback. A reply whose status is AUTH_FAIL triggers a single login extension
 * through ExtendLoginPresenterImpl, which this object also listens to. When that succeeds,
 * onExtendLoginSuccess queues the same request again on the same ApiService. The call field always
 * holds the latest queued call, so onScreenPause cancels whichever one is still running.
 */
package com.zaldalor.punchorello.staging.Profile.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Profile.callback.ChangePasswordCallback;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordResponse;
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

public class ChangePasswordPresenterImpl implements ChangePasswordPresenter, ExtendLoginView, Callback<ChangePasswordResponse> {
    private Call<ChangePasswordResponse> call;
    private ChangePasswordCallback view;
    private ApiService apiService;
    private ChangePasswordRequest request;
    /**
     * Limits the login extension to one attempt per postDataForChangePassword. A second AUTH_FAIL
     * then falls through to onServerNetworkIssue.
     */
    private boolean loginExtended;

    public ChangePasswordPresenterImpl(ChangePasswordCallback changePasswordCallback) {
        view = changePasswordCallback;
    }

    @Override
    public void postDataForChangePassword(ChangePasswordRequest request) {
        // The request and apiService are kept so that onExtendLoginSuccess can resend them. That
        // means this method must run before any login extension.
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.CHANGE_PASSWORD);

        // A new HTTP client and Retrofit instance are built on every call instead of being reused.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);

        apiService = retrofit.create(ApiService.class);
        call = apiService.changePassword(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Cancelling makes Retrofit report onFailure, which ignores the cancelled call.
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
        // Progress is dismissed before the status check, so it is already hidden while a login
        // extension runs. The status match ignores case, so "ok" counts the same as "OK".
        if (response.isSuccessful()) {
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onChangePasswordSuccess();
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // The flag is set before extending, so the resent request cannot trigger another
                // extension.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id for the extension come from the user JSON kept in
                // GlobalState, not from the failed request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest request = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(request);
            } else {
                view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.CHANGE_PASSWORD);
            // An unsuccessful response carries no parsed body
            ChangePasswordResponse errorBody = response.body();
            view.onServerNetworkIssue(RequestType.CHANGE_PASSWORD, errorBody != null
                    ? new ErrorInfo(errorBody.getMessage(), errorBody.getStatus())
                    : new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * A cancelled call returns early because onScreenPause has already dismissed the progress.
     */
    @Override
    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
        // Network failures are reported as invalid responses, unlike non-2xx
        // replies, which go to onServerNetworkIssue.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.CHANGE_PASSWORD);
        view.onInvalidResponse(RequestType.CHANGE_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The stored request goes out again on the same apiService. Replacing call keeps
        // onScreenPause able to cancel this retry.
        call = apiService.changePassword(request);
        call.enqueue(this);
    }
}
