/*
 * Fetches the last transaction over Retrofit and routes the result to a TransactionNavigator.
 * request stores the request, builds a fresh ApiService and enqueues the call with this object as
 * the callback. onResponse maps the status string to navigation, an error, or one login extension
 * through ExtendLoginPresenterImpl, which reports back to this object as its ExtendLoginView.
 * onExtendLoginSuccess re-enqueues the stored request on the stored apiService, so request must
 * have run first. onScreenPause cancels the pending call, and onFailure then stays silent.
 */
package com.zaldalor.punchorello.staging.transaction.api;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionRequest;
import com.zaldalor.punchorello.staging.transaction.model.LastTransactionResponse;
import com.zaldalor.punchorello.staging.transaction.view.TransactionNavigator;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TransactionRequesterImpl implements ExtendLoginView, TransactionRequester, Callback<LastTransactionResponse> {
    private TransactionNavigator view;
    private Call<LastTransactionResponse> call;
    private LastTransactionRequest request;
    private ApiService apiService;
    /**
     * Allows one login extension per request call; a second AUTH_FAIL after the retry is not FAIL
     * either, so it lands in the server/network issue branch.
     */
    private boolean loginExtended;

    public TransactionRequesterImpl(TransactionNavigator view) {
        this.view = view;
    }

    @Override
    public void request(LastTransactionRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.LAST_TRANSACTION);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient httpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(httpClient);
        // Kept in a field because onExtendLoginSuccess reuses it for the retry.
        apiService = retrofit.create(ApiService.class);
        call = apiService.lastTransaction(request);
        // Asynchronous; the outcome arrives in onResponse or onFailure on this object.
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.LAST_TRANSACTION);
        // Null when the screen pauses before any request; otherwise the cancelled call reaches
        // onFailure, which returns early.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Progress from the first call is still showing, because the AUTH_FAIL branch does not
        // dismiss it; replacing call lets onScreenPause cancel the retry.
        call = apiService.lastTransaction(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<LastTransactionResponse> call, Response<LastTransactionResponse> response) {
        if (response.isSuccessful()) {
            // Status is matched ignoring case; any value other than OK, a first AUTH_FAIL or FAIL
            // is treated as a server problem.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.LAST_TRANSACTION);
                view.navigateToRewardCard(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // Session expired: extend the login, the request is retried in onExtendLoginSuccess
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The user info stored in GlobalState is parsed as JSON to supply the auth key and
                // contact id for the extension.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.LAST_TRANSACTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                view.navigateToMyRewards();
            } else {
                view.dismissProgress(RequestType.LAST_TRANSACTION);
                view.onServerNetworkIssue(RequestType.LAST_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // Any non-2xx HTTP status gets the same generic error as an unknown status value.
            view.dismissProgress(RequestType.LAST_TRANSACTION);
            view.onServerNetworkIssue(RequestType.LAST_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<LastTransactionResponse> call, Throwable t) {
        // Covers calls cancelled by onScreenPause, which has already dismissed the progress.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.LAST_TRANSACTION);
        view.onServerNetworkIssue(RequestType.LAST_TRANSACTION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
