/*
 * Removes a reward card from the wallet for a RewardCardRequest and reports to a
 * DeleteFromWalletListener under DELETE_FROM_WALLET. The server reply is read directly as an
 * ErrorInfo, and its status decides the outcome. postDataForRemoveReward shows progress, saves the
 * request, resets loginExtended, builds the ApiService and enqueues the call. The first AUTH_FAIL
 * starts a login extension with this object as its view, and onExtendLoginSuccess re-sends the
 * saved request through the saved apiService. onScreenPause dismisses progress and cancels the
 * current call.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.DeleteFromWalletListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.RemoveRewardView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.RewardCardRequest;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveFromWalletRequest implements RemoveRewardView,ExtendLoginView,Callback<ErrorInfo>{

    private DeleteFromWalletListener view;
    private RewardCardRequest request;
    ApiService apiService;
    Call<ErrorInfo> call;
    /**
     * Set once a login extension starts and reset by each postDataForRemoveReward, so a removal is
     * retried at most once.
     */
    private boolean loginExtended;
    public RemoveFromWalletRequest(DeleteFromWalletListener view) {
        this.view = view;
    }

    @Override
    public void postDataForRemoveReward(RewardCardRequest request) {
        view.showProgress(RequestType.DELETE_FROM_WALLET);
        this.request = request;
        loginExtended = false;
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.removeFromWallet(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.DELETE_FROM_WALLET);
        if(call!=null) call.cancel();
    }

    @Override
    public void onResponse(Call<ErrorInfo> call, Response<ErrorInfo> response) {
        if (response.isSuccessful()) {
            // Progress is hidden before the status is read, so it stays hidden during a login
            // extension and its retry.
            view.dismissProgress(RequestType.DELETE_FROM_WALLET);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                // On "OK", the response body itself, already an ErrorInfo, is handed to the
                // listener.
                view.onDeleteFromWalletSuccess(response.body());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                view.onInvalidResponse(RequestType.DELETE_FROM_WALLET, response.body());
                view.onInvalidResponse(RequestType.DELETE_FROM_WALLET, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else{
                view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET,response.body());
                view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.DELETE_FROM_WALLET);
            view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<ErrorInfo> call, Throwable t) {
        view.dismissProgress(RequestType.DELETE_FROM_WALLET);
        view.onServerNetworkIssue(RequestType.DELETE_FROM_WALLET,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // A Retrofit Call can run only once, so a new one is built from the saved request. Keeping
        // it in call lets onScreenPause cancel the retry. This depends on postDataForRemoveReward
        // having set apiService.
        call = apiService.removeFromWallet(request);
        call.enqueue(this);
    }
}
