/*
 * Sends the add-reward request over Retrofit and turns the reply into calls on the
 * AddRewardCallback view. request builds a fresh client, stores the request and enqueues the call
 * with this object as the callback; onResponse maps the statuses OK, FAIL, AUTH_FAIL and anything
 * else onto the view's methods. On AUTH_FAIL it starts a login extension, and onExtendLoginSuccess
 * re-sends the stored request through the same apiService, so request must have run first.
 * onScreenPause cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback.AddRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardResponse;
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

public class AddRewardPresenterImpl implements AddRewardPresenter,ExtendLoginView,Callback<AddRewardResponse> {
    private AddRewardCallback view;
    ApiService apiService;
    /**
     * Kept so the identical request can be re-sent after a login extension.
     */
    private AddRewardRequest pendingRequest;
    /**
     * Latest enqueued call; replaced on a retry, so onScreenPause always cancels the most recent
     * one.
     */
    Call<AddRewardResponse> call;
    private boolean loginExtended;


    public AddRewardPresenterImpl(AddRewardCallback view) {
        this.view = view;
    }

    @Override
    public void request(AddRewardRequest request) {
        view.showProgress(RequestType.ADD_REWARD);
        this.pendingRequest=request;
        loginExtended = false;
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        Retrofit build = new RetrofitFactory().build(client);
        apiService = build.create(ApiService.class);
        call = apiService.addReward(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.ADD_REWARD);
        if (call != null)
            call.cancel();
    }

    @Override
    public void onResponse(Call<AddRewardResponse> call, Response<AddRewardResponse> response) {
        if(response.isSuccessful()){
            // Progress is dismissed before the status checks, so it is already hidden while an
            // AUTH_FAIL retry runs.
            view.dismissProgress(RequestType.ADD_REWARD);
            // Compared case-insensitively, so "ok" also counts as success; the message and status
            // travel to the view in an ErrorInfo.
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.onSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                // session expired: extend the login, then retry the pending request
                ExtendLoginPresenter loginPresenter=new ExtendLoginPresenterImpl(this);
                // Auth key and contact id are read fresh from GlobalState, not from the pending
                // request.
                CustomerProfile2 userInfo3=new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
                loginPresenter.extendLogin(new ExtendLoginRequest(userInfo3.getAuth_key(),userInfo3.getContact_id()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL"))
            {
                // FAIL carries the server's own message, which the screen shows as a toast.
                view.onInvalidResponse(RequestType.ADD_REWARD,new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else {
                // Any status other than OK, AUTH_FAIL or FAIL is reported as a generic
                // server/network issue.
                view.onServerNetworkIssue(RequestType.ADD_REWARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));            }
        }else{
            view.dismissProgress(RequestType.ADD_REWARD);
            // Non-2xx HTTP replies get the same generic message without reading a body.
            view.onServerNetworkIssue(RequestType.ADD_REWARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<AddRewardResponse> call, Throwable t) {
        // Transport errors end here, as does a call cancelled by onScreenPause, which Retrofit
        // reports through onFailure.
        view.dismissProgress(RequestType.ADD_REWARD);
        view.onServerNetworkIssue(RequestType.ADD_REWARD,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // The new call comes back through onResponse, where another AUTH_FAIL is reported like
        // FAIL.
        call = apiService.addReward(pendingRequest);
        call.enqueue(this);
    }
}
