/*
 * Fetches the card summary through Retrofit and reports the outcome to a SummaryView.
 * postDataForCardSummary stores the profile, builds the ApiService and enqueues the call with this
 * object as callback. An AUTH_FAIL status triggers one login extension, after which
 * onExtendLoginSuccess repeats the request with the stored profile and ApiService, so
 * postDataForCardSummary must run first. The call field holds the latest request, which
 * onScreenPause cancels.
 */
package com.zaldalor.punchorello.staging.Profile.summary.presenter;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Profile.summary.model.SummaryRequest;
import com.zaldalor.punchorello.staging.Profile.summary.model.SummaryResponse;
import com.zaldalor.punchorello.staging.Profile.summary.view.SummaryView;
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

public class SummaryPresenterImpl  implements SummaryPresenter, ExtendLoginView,Callback<SummaryResponse> {
    /**
     * Replaced on retry, so onScreenPause cancels whichever request is in flight.
     */
    Call<SummaryResponse> call;
    ApiService apiService;
    private SummaryView view;
    CustomerProfile2 userInfo;
    /**
     * Limits the extend-login path to one attempt per postDataForCardSummary.
     */
    private boolean loginExtended;
    public SummaryPresenterImpl(SummaryView view) {
        this.view = view;
    }

    @Override
    public void postDataForCardSummary(CustomerProfile2 customerProfile2) {
        userInfo=customerProfile2;
        // Reset so each new request gets its own single login extension.
        loginExtended = false;
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory()
                .build(okHttpClient)
                .create(ApiService.class);

        call = apiService.cardsSummary(new SummaryRequest(customerProfile2.getAuth_key(),customerProfile2.getContact_id()));
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CARDS_SUMMARY);
        // Null until the first request; a cancelled call reaches onFailure, which then shows no
        // error.
        if (call!=null){
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // loginExtended stays true, so if this retry also returns AUTH_FAIL it falls to the
        // invalid-response branch instead of extending again.
        call = apiService.cardsSummary(new SummaryRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.CARDS_SUMMARY);
                view.onCardsSummarySuccess(response.body().getData());
            }else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                // Progress is not dismissed on this branch, so it stays up through the extension
                // and the retried request.
                loginExtended = true;
                // Session expired: extend the login, the request is retried in onExtendLoginSuccess
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson g = new Gson();
                // The extension request uses the user info stored as JSON in GlobalState, not the
                // profile passed to postDataForCardSummary.
                CustomerProfile2 userProfile = g.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(userProfile.getAuth_key(),userProfile.getContact_id()));
            }else {
                view.dismissProgress(RequestType.CARDS_SUMMARY);
                view.onInvalidResponse(RequestType.CARDS_SUMMARY, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        }else {
            // Non-2xx HTTP status gets the same generic error as a network failure.
            view.dismissProgress(RequestType.CARDS_SUMMARY);
            view.onServerNetworkIssue(RequestType.CARDS_SUMMARY, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SummaryResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CARDS_SUMMARY);
        // Progress is dismissed first so it also clears for cancelled calls, which report nothing
        // else.
        if (call.isCanceled()) {
            return;
        }
        view.onServerNetworkIssue(RequestType.CARDS_SUMMARY, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
}
