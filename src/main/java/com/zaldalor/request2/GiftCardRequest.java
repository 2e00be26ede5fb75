/*
 * Searches gift cards for a SearchPageRequest and reports to a GiftCardListener under
 * GET_GIFT_CARD, with one login-extension retry on AUTH_FAIL. getGiftCard saves the request,
 * resets loginExtended, shows progress, builds the ApiService and enqueues the call with this
 * object as its callback. On the first AUTH_FAIL, an ExtendLoginPresenterImpl is started with this
 * object as its view. Its onExtendLoginSuccess then re-sends the saved request through the saved
 * apiService. onScreenPause dismisses progress and cancels the current call.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.GiftCardListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.GiftCardView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.SearchPageRequest;
import com.zaldalor.response.GetGiftCardResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCardRequest implements GiftCardView,ExtendLoginView,Callback<GetGiftCardResponse> {

    private ApiService apiService;
    private SearchPageRequest request;
    private GiftCardListener view;
    /**
     * The current call, which the retry replaces. It is null before getGiftCard runs, hence the
     * null check in onScreenPause.
     */
    Call<GetGiftCardResponse> call;
    private boolean loginExtended;

    public GiftCardRequest(GiftCardListener presenter){

        this.view = presenter;
    }

    @Override
    public void getGiftCard(SearchPageRequest request) {
        this.request =request;
        loginExtended = false;
        view.showProgress(RequestType.GET_GIFT_CARD);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getGiftCardResponse(request);
        call.enqueue(this);
    }
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        if(call!=null) call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        call = apiService.getGiftCardResponse(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GetGiftCardResponse> call, Response<GetGiftCardResponse> response) {
        if (response.isSuccessful()) {
            // "OK" passes the cards to getGiftCardSuccess, and "FAIL" goes to noResult with the
            // server's message and status. A second AUTH_FAIL, or any other status, falls to the
            // last branch with the generic invalid-response text.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.getGiftCardSuccess(response.body().getCards());
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.noResult(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                // Progress stays visible on this path, because the retried call's own response is
                // what dismisses it. The auth key and contact id come from the stored user info
                // JSON, parsed with Gson.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
            else {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.onInvalidResponse(RequestType.GET_GIFT_CARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.GET_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GetGiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        // Retrofit reports a cancelled call through onFailure. A call cancelled by onScreenPause
        // therefore only hides progress and raises no error. Other failures go to
        // onInvalidResponse rather than onServerNetworkIssue.
        if(!call.isCanceled())
        view.onInvalidResponse(RequestType.GET_GIFT_CARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

}
