/*
 * Sends a StoreRatingRequest to the feedback endpoint and reports to a SendFeedbackListener under
 * RequestType.SEND_FEEDBACK. The request method creates a new HTTP client, Retrofit instance and
 * ApiService, saves the body and enqueues the call. onResponse branches on the body status; on
 * success the listener receives the server's message and status rather than a data payload. A
 * first AUTH_FAIL triggers one extend-login, and onExtendLoginSuccess resends the saved body
 * through the saved service. onFailure skips calls that were cancelled by onScreenPause.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.SendFeedbackListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.StoreRatingRequest;
import com.zaldalor.response.SendFeedbackResponse;
import com.zaldalor.presenters.CreditRequestView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SendFeedbackRequest implements CreditRequestView, ExtendLoginView, Callback<SendFeedbackResponse> {

    private ApiService apiService;
    private SendFeedbackListener view;
    private StoreRatingRequest requestBody;
    private Call<SendFeedbackResponse> call;
    /**
     * Reset by request and set on the first AUTH_FAIL, allowing only one extend-login and resend
     * per request.
     */
    private boolean loginExtended;

    public SendFeedbackRequest(SendFeedbackListener view) {
        this.view = view;
    }

    @Override
    public void request(StoreRatingRequest requestBody) {
        this.requestBody = requestBody;
        loginExtended = false;
        // Progress stays visible until onResponse reaches a terminal branch or onFailure handles
        // an uncancelled error.
        view.showProgress(RequestType.SEND_FEEDBACK);
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.sendFeedback(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed here because the cancelled call's onFailure returns early and will
        // not dismiss it.
        view.dismissProgress(RequestType.SEND_FEEDBACK);
        if (call != null) {
            call.cancel();
        }
    }


    @Override
    public void onExtendLoginSuccess() {
        // Depends on apiService and requestBody from request; apiService is not set anywhere else.
        call = apiService.sendFeedback(requestBody);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SendFeedbackResponse> call, Response<SendFeedbackResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case. For example, a reply of "OK" with a message passes
            // both to onSendFeedBackSuccess wrapped in an ErrorInfo.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                view.onSendFeedBackSuccess(RequestType.SEND_FEEDBACK,
                        new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress is not dismissed on this branch, so it remains shown through the
                // extend-login and the resent call.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The stored user info JSON is parsed to obtain the auth key and contact id for
                // the extend-login.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                extendLoginPresenter.extendLogin(extendLoginRequest);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // On FAIL the progress indicator is dismissed before the server's message is
                // passed on.
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                ErrorInfo errorInfo = new ErrorInfo(response.body().getMessage(), response.body().getStatus());
                view.onInvalidResponse(RequestType.SEND_FEEDBACK, errorInfo);
            } else {
                // Any other status in a 2xx reply is reported as a server or network issue.
                view.dismissProgress(RequestType.SEND_FEEDBACK);
                view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo(
                        "Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx reply is reported generically; the body is not read.
            view.dismissProgress(RequestType.SEND_FEEDBACK);
            view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo(
                    "Server/Network Issue", "Server/Network Issue"));
        }
    }


    /**
     * Called for transport errors and for cancellation; a cancelled call is ignored.
     */
    @Override
    public void onFailure(Call<SendFeedbackResponse> call, Throwable t) {
        // The check uses the call passed in, which is true after onScreenPause cancels the current
        // call; onScreenPause has already dismissed progress.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.SEND_FEEDBACK);
        view.onServerNetworkIssue(RequestType.SEND_FEEDBACK, new ErrorInfo(
                "Server/Network Issue", "Server/Network Issue"));
    }
}
