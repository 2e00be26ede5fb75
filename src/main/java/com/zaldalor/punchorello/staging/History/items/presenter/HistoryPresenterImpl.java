/*
 * Loads history items for a screen through Retrofit and acts as its own Callback, routing each
 * reply by status to the HistoryView. AUTH_FAIL starts a login renewal through
 * ExtendLoginPresenterImpl with this presenter as the ExtendLoginView; onExtendLoginSuccess then
 * resends the request stored by request(). Unlike the gift-card presenter, every status other than
 * OK and AUTH_FAIL is treated as an error.
 */
package com.zaldalor.punchorello.staging.History.items.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.History.items.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.items.model.HistoryResponse;
import com.zaldalor.punchorello.staging.History.items.view.HistoryView;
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

public class HistoryPresenterImpl implements HistoryPresenter, ExtendLoginView, Callback<HistoryResponse> {

    private HistoryView view;
    private ApiService apiService;
    private Call<HistoryResponse> call;
    /**
     * Stored so a post-renewal resend can reuse it; apiService is likewise set only by request(),
     * so onExtendLoginSuccess needs a prior request() call.
     */
    private HistoryRequest request;
    private boolean loginExtended;

    public HistoryPresenterImpl(HistoryView view) {
        this.view = view;
    }

    @Override
    public void request(HistoryRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.HISTORY);
        OkHttpClientFactory okf = new OkHttpClientFactory();
        OkHttpClient okc = okf.build();
        RetrofitFactory rf = new RetrofitFactory();
        Retrofit retrofit = rf.build(okc);
        // Client, Retrofit and ApiService are rebuilt on every request() call.
        apiService = retrofit.create(ApiService.class);
        call = apiService.history(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.HISTORY);
        // Guards against a pause before any request was sent.
        if (call != null) call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.history(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.HISTORY);
                view.onHistorySuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 userInfo = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.HISTORY);
                view.onHistoryFinished(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                view.onInvalidResponse(RequestType.HISTORY, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }

        } else {
            // Non-2xx replies skip the body and report a fixed server/network ErrorInfo.
            view.dismissProgress(RequestType.HISTORY);
            view.onServerNetworkIssue(RequestType.HISTORY, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.HISTORY);
        view.onServerNetworkIssue(RequestType.HISTORY, new ErrorInfo("", ""));
    }
}
