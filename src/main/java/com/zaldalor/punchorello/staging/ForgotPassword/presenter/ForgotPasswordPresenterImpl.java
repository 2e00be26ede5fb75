/*
 * Sends the reset request through Retrofit asynchronously and reports the outcome to the view.
 * request shows progress, builds a fresh client and service, and enqueues the call with this
 * object as its callback. The callback methods then sort the reply by HTTP success and body
 * status. The call field is shared with onScreenPause so that a pending request can be cancelled.
 */
package com.zaldalor.punchorello.staging.ForgotPassword.presenter;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordResponse;
import com.zaldalor.punchorello.staging.ForgotPassword.view.ForgotPasswordView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter, Callback<ForgotPasswordResponse> {

    private ForgotPasswordView view;
    /**
     * This holds only the latest call. A second request replaces it, so pause cancels only the
     * newest one.
     */
    Call<ForgotPasswordResponse > call;

    public ForgotPasswordPresenterImpl(ForgotPasswordView view) {
        this.view = view;
    }

    @Override
    public void request(ForgotPasswordRequest request) {
        view.showProgress(RequestType.FORGOT_PASSWORD);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.forgotPassword(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.FORGOT_PASSWORD);
        if (call != null)
            call.cancel();
    }

    @Override
    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
        // A non-2xx HTTP reply is reported as a network issue. Inside a 2xx reply, status "OK"
        // counts as success, "FAIL" is passed on with the server's message, and any other status
        // is treated as a network issue.
        if (response.isSuccessful()) {
            // The comparison ignores case, so "ok" and "Ok" also count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onForgotPasswordSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onInvalidResponse(RequestType.FORGOT_PASSWORD,new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else {
                view.dismissProgress(RequestType.FORGOT_PASSWORD);
                view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.FORGOT_PASSWORD);
            view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
        if (call.isCanceled())
            return;
        view.dismissProgress(RequestType.FORGOT_PASSWORD);
        view.onServerNetworkIssue(RequestType.FORGOT_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
