/*
 * Drives one gift-card history fetch for a screen: it shows progress, builds a Retrofit
 * ApiService, enqueues the call and receives the reply itself as the Callback. Replies are routed
 * by their status string to the view's success, finished or network-error hooks. On AUTH_FAIL it
 * asks ExtendLoginPresenterImpl to renew the login, passing itself as the ExtendLoginView, and
 * onExtendLoginSuccess resends the stored request through the same ApiService.
 */
package com.zaldalor.punchorello.staging.History.giftcard.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryRequest;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryResponse;
import com.zaldalor.punchorello.staging.History.giftcard.view.GiftCardHistoryView;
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

public class GiftCardHistoryPresenterImpl implements GiftCardHistoryPresenter, ExtendLoginView, Callback<GiftCardHistoryResponse> {

    private GiftCardHistoryView view;
    /**
     * Latest enqueued call; kept so onScreenPause can cancel it, and replaced on every send or
     * resend.
     */
    private Call<GiftCardHistoryResponse> call;
    private ApiService apiService;
    /**
     * Saved by requestGiftCardHistoryForCustomer and reused by onExtendLoginSuccess, which
     * therefore needs a first request to have run, since apiService is also set only there.
     */
    private GiftCardHistoryRequest request;
    private boolean loginExtended;

    public GiftCardHistoryPresenterImpl(GiftCardHistoryView view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        // Null when the screen pauses before any request was made.
        if (call!=null) call.cancel();
    }

    @Override
    public void requestGiftCardHistoryForCustomer(GiftCardHistoryRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);

        OkHttpClientFactory okf = new OkHttpClientFactory();
        OkHttpClient okc = okf.build();

        RetrofitFactory rf = new RetrofitFactory();
        Retrofit retrofit = rf.build(okc);
        // A new OkHttp client, Retrofit instance and ApiService are built on every request; the
        // service is kept in a field for the post-login resend.
        apiService = retrofit.create(ApiService.class);

        call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);
    }


    @Override
    public void onExtendLoginSuccess() {
        call = apiService.giftCardHistoryForCustomer(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GiftCardHistoryResponse> call, Response<GiftCardHistoryResponse> response) {
        if (response.isSuccessful()){
            // Status is compared ignoring case, so "ok" and "OK" both take the success path.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                view.giftCardHistoryForCustomerSuccess(response.body().getData());
            }else if (response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                view.onHistoryFinished(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                // Progress is not dismissed on this branch; if renewal reports success through
                // onExtendLoginSuccess, the resend's reply comes back to onResponse.
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                // Auth key and contact id for the renewal come from the stored user-info JSON in
                // GlobalState, not from the failed request.
                CustomerProfile2 userInfo = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest (userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
                view.onServerNetworkIssue(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // Non-2xx HTTP replies never read the body and report a fixed server/network
            // ErrorInfo.
            view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
            view.onServerNetworkIssue(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GiftCardHistoryResponse> call, Throwable t) {
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER);
        view.onServerNetworkIssue(RequestType.GIFT_CARD_FOR_HISTORY_CUSTOMER, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
