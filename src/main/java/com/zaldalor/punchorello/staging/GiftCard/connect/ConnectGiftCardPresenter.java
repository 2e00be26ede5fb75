/*
 * Sends a gift-card connect request through Retrofit and turns the reply into view callbacks,
 * retrying once after a login extension when the server answers AUTH_FAIL. connectToAGiftCard
 * stores the request, shows progress and queues the call with this object as its callback, so
 * onResponse and onFailure finish the flow. For AUTH_FAIL the presenter acts as its own
 * ExtendLoginView, and onExtendLoginSuccess resends the stored request through the same
 * ApiService.
 */
package com.zaldalor.punchorello.staging.GiftCard.connect;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectRequest;
import com.zaldalor.punchorello.staging.GiftCard.dto.ConnectResponse;
import com.zaldalor.punchorello.staging.GiftCard.connectview.ConnectGiftCardView;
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

public class ConnectGiftCardPresenter implements ConnectPresenter, ExtendLoginView, Callback<ConnectResponse> {
    private ConnectGiftCardView view;
    /**
     * Latest queued call, replaced when the request is resent, so onScreenPause cancels whichever
     * attempt is in flight.
     */
    private Call<ConnectResponse> call;
    private ConnectRequest request;
    private ApiService apiService;
    /**
     * True once this attempt has started a login extension; connectToAGiftCard clears it so every
     * new attempt gets one extension.
     */
    private boolean loginExtended;

    public ConnectGiftCardPresenter(ConnectGiftCardView view) {
        this.view = view;
    }

    @Override
    public void connectToAGiftCard(ConnectRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.CONNECT_TO_GIFT_CARD);
        // A new OkHttp client, Retrofit instance and ApiService are built for each attempt;
        // onExtendLoginSuccess reuses this apiService, so it relies on this method having run
        // first.
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.connectToAGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        // A cancelled Retrofit call still reports through onFailure, which returns without
        // touching the view.
        if (call != null)call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request. If the reply is AUTH_FAIL again, it is reported to the view.
        call = apiService.connectToAGiftCard(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ConnectResponse> call, Response<ConnectResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed for every 2xx reply before the status is read, including the
            // AUTH_FAIL path that goes on to extend the login.
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.connectToAGiftCardSuccess(response.body(),new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                // The auth key and contact id for the extension come from the stored user info
                // JSON in GlobalState, not from the pending request.
                CustomerProfile2 customer = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(customer.getAuth_key(), customer.getContact_id()));
            }  else {
                view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
                view.onInvalidResponse(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP reply is reported the same way as a transport failure in onFailure.
            view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<ConnectResponse> call, Throwable t) {
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.CONNECT_TO_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.CONNECT_TO_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
