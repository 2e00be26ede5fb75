/*
 * Sends the reward card list request through Retrofit and turns each reply into calls on the view.
 * request() stores the request, builds a client and enqueues the call with this object as its
 * callback, and onResponse then sorts the reply by its status string. An AUTH_FAIL reply starts
 * one login renewal. onExtendLoginSuccess then resends the stored request through the same
 * ApiService. onScreenPause hides the progress and cancels the pending call.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view.RewardCardListView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;

public class RewardCardListPresenterImpl implements RewardCardListPresenter, ExtendLoginView, Callback<RewardCardListResponse>
{
    private RewardCardListView view;

    /**
     * Kept from the last request() call so that onExtendLoginSuccess can resend without building a
     * new client. It is null until request() has run.
     */
    ApiService apiService;

    /**
     * The most recently enqueued call. onScreenPause cancels it, and a retry after renewal
     * replaces it.
     */
    Call<RewardCardListResponse> call;

    private RewardCardListRequest request;

    /**
     * Limits login renewal to one per request() call. A second AUTH_FAIL reply falls through to
     * the generic failure branch.
     */
    private boolean loginExtended;

    public RewardCardListPresenterImpl(RewardCardListView view)
    {
        super();
        this.view = view;
    }

    @Override
    public void request(RewardCardListRequest request)
    {
        view.showProgress(RequestType.REWARD_CARD_LIST);

        this.request = request;
        // Reset on every new request so that each one may renew the login once.
        loginExtended = false;
        // A fresh OkHttp client and Retrofit instance are built on every request() call.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getRewardCardList(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause()
    {
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        if(call != null)
            call.cancel();
    }

    @Override
    public void onResponse(Call<RewardCardListResponse> call, Response<RewardCardListResponse> response)
    {
        if(response.isSuccessful())
        {
            // OK is matched exactly and case-sensitively, while the other statuses below are
            // compared ignoring case.
            if (response.body().getStatus().equals("OK"))
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onRewardCardListSuccess(response.body().getRewardCardList());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended)
            {
                // Set before the renewal starts, so an AUTH_FAIL that comes back again after the
                // retry is reported as a failure instead of renewing again. The progress indicator
                // stays shown across the renewal and the retry.
                loginExtended = true;
                // Session expired: renew the login, the request is retried in onExtendLoginSuccess
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id for the renewal come from the stored user info JSON,
                // not from the request that failed.
                CustomerProfile2 profile2 = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(profile2.getAuth_key(),profile2.getContact_id()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("Server/Network Issue"))
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
            else
            {
                view.dismissProgress(RequestType.REWARD_CARD_LIST);
                // Any other status, including a second AUTH_FAIL, reaches the view with the
                // server's own message and status.
                view.onRewardCardListFailure(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            }
        }
        else
        {
          // A non-2xx HTTP reply is reported the same way as a transport failure in onFailure.
          view.dismissProgress(RequestType.REWARD_CARD_LIST);
          view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<RewardCardListResponse> call, Throwable t)
    {
        view.dismissProgress(RequestType.REWARD_CARD_LIST);
        view.onServerNetworkIssue(RequestType.REWARD_CARD_LIST,new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess()
    {
        // Reuses the apiService and request from the last request() call. loginExtended stays
        // true, so this retry cannot start another renewal.
        call = apiService.getRewardCardList(request);
        call.enqueue(this);
    }
}
