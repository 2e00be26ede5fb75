/*
 * Fetches a share message for a RewardCardAuthRequest and reports to a ShareMessageListener under
 * GET_SHARE_MESSAGE, with one login-extension retry on AUTH_FAIL. request saves the argument,
 * resets loginExtended, shows progress, builds the ApiService and enqueues the call with this
 * object as its callback. The first AUTH_FAIL starts an ExtendLoginPresenterImpl with this object
 * as its view, and its onExtendLoginSuccess re-sends the stored request. The request, apiService
 * and call fields are shared, so request must precede onExtendLoginSuccess.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.ShareMessageListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CardRequestView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.RewardCardAuthRequest;
import com.zaldalor.response.GetShareMessageResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareMessageRequest implements CardRequestView,ExtendLoginView,Callback<GetShareMessageResponse>{

    private ShareMessageListener view;
    RewardCardAuthRequest request;
    ApiService apiService;
    Call<GetShareMessageResponse> call;
    /**
     * Becomes true when a login extension starts, and request resets it. This allows one retry per
     * request.
     */
    private boolean loginExtended;
    public ShareMessageRequest(ShareMessageListener view) {
        this.view = view;
    }

    @Override
    public void request(RewardCardAuthRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GET_SHARE_MESSAGE);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getShareMessage(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
        if(call!=null) call.cancel();
    }

    @Override
    public void onResponse(Call<GetShareMessageResponse> call, Response<GetShareMessageResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before any status check. It therefore stays hidden while the
            // login is extended and the request is retried.
            view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                // On "OK", the listener receives the data together with the server's message and
                // status, wrapped in an ErrorInfo.
                view.onGetShareMessageSuccess(response.body().getData(),new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.onInvalidResponse(RequestType.GET_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
            else {
                view.onInvalidResponse(RequestType.GET_SHARE_MESSAGE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        }
        else {
            view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
            view.onServerNetworkIssue(RequestType.GET_SHARE_MESSAGE,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GetShareMessageResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_SHARE_MESSAGE);
        // Transport errors land here, and so does a call cancelled by onScreenPause, since
        // Retrofit delivers cancellation to onFailure. Both are reported as a server/network
        // issue.
        view.onServerNetworkIssue(RequestType.GET_SHARE_MESSAGE,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // A fresh Call replaces the used one, because a Retrofit Call can be enqueued only once.
        // This depends on request having set apiService.
        call = apiService.getShareMessage(request);
        call.enqueue(this);
    }


}
