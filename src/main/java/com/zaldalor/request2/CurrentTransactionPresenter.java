/*
 * Fetches a contact's current transaction and reports it to a CurrentTransactionListener,
 * extending the login once if the server answers AUTH_FAIL. currentTransaction stores the request,
 * clears the retry flag, shows progress, builds a new Retrofit service and enqueues the call. An
 * extended login ends in onExtendLoginSuccess, which resends the stored request through the stored
 * service, so currentTransaction must run before any retry.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.CurrentTransactionListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CurrentTransactionView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.AuthContactRequest;
import com.zaldalor.response.CurrentTransactionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Current transaction Presentor
 */
public class CurrentTransactionPresenter implements CurrentTransactionView, Callback<CurrentTransactionResponse>,
        ExtendLoginView {
    private CurrentTransactionListener view;
    /**
     * Kept so that the retry after a login extension sends the same body.
     */
    private AuthContactRequest transaction;
    private Call<CurrentTransactionResponse> call;
    private ApiService service;
    /**
     * True once this request has used its single login extension; currentTransaction resets it.
     */
    private boolean loginExtended;

    public CurrentTransactionPresenter(CurrentTransactionListener view) {
        this.view = view;
    }

    @Override
    public void currentTransaction(AuthContactRequest transaction) {
        this.transaction=transaction;
        loginExtended = false;
        view.showProgress(RequestType.CURRENT_TRANSACTION);
        // A new OkHttpClient and Retrofit are built on every call, and the resulting service is
        // kept for the retry.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        service = retrofit.create(ApiService.class);
        call= service.currentTransaction(transaction);
        call.enqueue(this);
    }

    /**
     * The AUTH_FAIL check comes before FAIL; the FAIL branch, also taken by a second AUTH_FAIL,
     * dismisses progress before reporting.
     */
    @Override
    public void onResponse(Call<CurrentTransactionResponse> call, Response<CurrentTransactionResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onCurrentTransactionSuccess(response.body().getData());
            }else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                // Worked case: reply 1 is AUTH_FAIL, which sets this flag and extends the login;
                // reply 2 to the retry is OK and reaches the success branch; a later
                // currentTransaction call clears the flag, so that request may extend again.
                loginExtended = true;
                // Progress stays shown while the login is extended and the request is retried.
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The saved user info JSON is parsed into CustomerProfile2 to get the auth key and
                // contact id for the extend-login request.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onInvalidResponse(RequestType.CURRENT_TRANSACTION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                        } else {
                // Any other status gets fixed server/network text, not the server's message.
                view.dismissProgress(RequestType.CURRENT_TRANSACTION);
                view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION,
                        new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.CURRENT_TRANSACTION);
            view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Transport failures dismiss progress and report a server/network issue.
     */
    @Override
    public void onFailure(Call<CurrentTransactionResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CURRENT_TRANSACTION);
        view.onServerNetworkIssue(RequestType.CURRENT_TRANSACTION,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    /**
     * Resends the stored request on the stored service and keeps the new call; the flag stays set,
     * so this retry cannot trigger another extension.
     */
    @Override
    public void onExtendLoginSuccess() {
        call= service.currentTransaction(transaction);
        call.enqueue(this);
    }
}
