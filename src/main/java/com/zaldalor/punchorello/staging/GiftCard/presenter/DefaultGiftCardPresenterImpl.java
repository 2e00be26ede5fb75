/*
 * Sends the request that makes a gift card the default and routes the reply to a
 * DefaultGiftCardView. setDefaultGiftCard must run first, because it builds the Retrofit
 * ApiService and stores the request that onExtendLoginSuccess later resends. An AUTH_FAIL reply
 * starts one login extension, with this presenter passed in as the ExtendLoginView, and the same
 * request is then enqueued again. Every send shares the call field, so onScreenPause can cancel
 * whichever call is pending, and onFailure ignores that cancellation.
 */
package com.zaldalor.punchorello.staging.GiftCard.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.GiftCard.model.StatusResponse;
import com.zaldalor.punchorello.staging.GiftCard.model.TransferRequest;
import com.zaldalor.punchorello.staging.GiftCard.view.DefaultGiftCardView;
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

import rx.Observer;

public class DefaultGiftCardPresenterImpl implements DefaultGiftCardPresenter, ExtendLoginView, Callback<StatusResponse>, Observer<StatusResponse> {

    private DefaultGiftCardView view;
    private ApiService service;
    private TransferRequest request;
    /**
     * Latest enqueued call; each send replaces it, so only the most recent one can be cancelled.
     */
    Call<StatusResponse> call;
    /**
     * Stops repeated login extensions: each new request clears it and the first AUTH_FAIL sets it,
     * so a second AUTH_FAIL after the retry falls to the error branch.
     */
    private boolean loginExtended;

    public DefaultGiftCardPresenterImpl(DefaultGiftCardView view) {
        this.view = view;
    }

    @Override
    public void setDefaultGiftCard(TransferRequest request) {

        this.request = request;
        loginExtended = false;

        // Progress stays up through any login extension and retry; the other branches of
        // onResponse, and onFailure unless the call was cancelled, dismiss it.
        view.showProgress(RequestType.SET_DEFAULT_GIFT_CARD);
        // A fresh client and service are built on every setDefaultGiftCard, and the service is
        // kept in a field for the retry.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        service = retrofit.create(ApiService.class);
        service.setDefaultGiftCard(request);

        call = service.setDefaultGiftCard(request);
        call.enqueue(this);

    }
    @Override
    public void onExtendLoginSuccess() {
        // Reuses the service and request stored by setDefaultGiftCard and leaves loginExtended
        // true, so this retry gets no further extension.
        call = service.setDefaultGiftCard(request);
        call.enqueue(this);
    }


    @Override
    public void onScreenPause() {
        // Null before any send; a cancelled Retrofit call reports to onFailure, which then returns
        // early.
        if(call != null) call.cancel();
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

        // Non-2xx HTTP replies skip the body and are reported as a network issue with empty error
        // text.
        if (response.isSuccessful())
        {
            // Status is matched ignoring case, so "ok" and "OK" both count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {

                view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
                view.setDefaultGiftCardSuccess(response.body());

            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // Session expired: extend the login; the request is sent again in onExtendLoginSuccess
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                String userInfo = GlobalState.instance.getValidUserInfo();
                CustomerProfile2 profile = new Gson().<CustomerProfile2>fromJson(userInfo, CustomerProfile2.class);
                // This local request shadows the field, which keeps the gift-card request for the
                // retry.
                ExtendLoginRequest request = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
                extendLoginPresenter.extendLogin(request);

            } else {
                view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
                // Any other status, or AUTH_FAIL after one extension, reaches the view with the
                // server's message and status.
                view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }

        }
        else
        {
            view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo("", ""));
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        // A cancelled call came from onScreenPause, so the view is not touched.
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo("", ""));
    }



    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Applies the same status branching as onResponse to a reply delivered as an Rx item;
     * loginExtended is not consulted here.
     */
    @Override
    public void onNext(StatusResponse response) {
        if (response.getStatus().equalsIgnoreCase("OK")) {

            view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
            view.setDefaultGiftCardSuccess(response);

        } else if (response.getStatus().equalsIgnoreCase("AUTH_FAIL")) {


            ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
            String userInfo = GlobalState.instance.getValidUserInfo();
            CustomerProfile2 profile = new Gson().<CustomerProfile2>fromJson(userInfo, CustomerProfile2.class);
            ExtendLoginRequest request = new ExtendLoginRequest(profile.getAuth_key(), profile.getContact_id());
            extendLoginPresenter.extendLogin(request);

        } else {
            view.dismissProgress(RequestType.SET_DEFAULT_GIFT_CARD);
            view.onInvalidResponse(RequestType.SET_DEFAULT_GIFT_CARD, new ErrorInfo(response.getMessage(), response.getStatus()));
        }
    }
}
