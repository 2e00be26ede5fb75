/*
 * Fetches the reward store list for a distance request over Retrofit and routes the outcome to an
 * OtherStoreView. request builds a fresh OkHttp client and ApiService, saves the request and the
 * Call, then enqueues with this presenter as the callback, and onResponse sorts the reply by its
 * status string. An AUTH_FAIL status starts an extend-login round trip, and onExtendLoginSuccess
 * replays the saved request through the saved api, so request must have run first. onScreenPause
 * hides the progress indicator and cancels the call in flight.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.presenter;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.common.RequestType;
import com.zaldalor.presenters.OtherStoreRequestView;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.DistanceRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.StoreListResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.OtherStoreView;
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

/**
 * Serves as presenter, Retrofit callback and extend-login listener at once, so both the store
 * reply and the re-login result come back to this object.
 */
public class OtherStorePresenter implements OtherStoreRequestView,ExtendLoginView, Callback<StoreListResponse> {

    private OtherStoreView view;
    /**
     * Replaced on every send, so onScreenPause always cancels the latest call.
     */
    private Call<StoreListResponse> call;
    private ApiService api;
    /**
     * Kept so the same list fetch can be sent again after an extend login.
     */
    private DistanceRequest storeRequest;
    private boolean loginExtended;

    public OtherStorePresenter(OtherStoreView view) {
        this.view = view;
    }

    @Override
    public void request(DistanceRequest request) {
        storeRequest=request;
        loginExtended = false;



        view.showProgress(RequestType.REWARD_STORES);

        // A new client and ApiService are built for each request; api is kept in its field for the
        // retry after re-login.
        OkHttpClient client = new OkHttpClientFactory().build();

        api = new RetrofitFactory().build(client).create(ApiService.class);

       call= api.rewardStores(request);

       call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REWARD_STORES);

        // The null check covers a pause before any request was sent.
        if (call != null) call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the api and storeRequest saved by request; the progress shown there is still up,
        // because the AUTH_FAIL branch does not dismiss it.
        call = api.rewardStores(storeRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<StoreListResponse> call, Response<StoreListResponse> response) {
        if(response.isSuccessful()){
            // The status is compared ignoring case, so "ok" and "OK" both count as success; the
            // body is read again in each branch.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {

                view.dismissProgress(RequestType.REWARD_STORES);

                view.onRewardStoresSuccess(response.body().getData());

            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;

                // Progress is not dismissed here; it stays up through re-login and is dismissed
                // when the replayed request reaches one of the other branches.
                ExtendLoginPresenter listener = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id come from the cached user-info JSON in GlobalState,
                // parsed into a CustomerProfile2.
                CustomerProfile2 userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                listener.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));


            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {

                view.dismissProgress(RequestType.REWARD_STORES);
                // A FAIL status, or a second AUTH_FAIL, passes the server's own message and status
                // to the view.
                view.onInvalidResponse(RequestType.REWARD_STORES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));

            } else {

                // Any other status string is reported the same way as an HTTP error, as a
                // server/network issue.
                view.dismissProgress(RequestType.REWARD_STORES);
                view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }

        }else {
            view.dismissProgress(RequestType.REWARD_STORES);
            view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<StoreListResponse> call, Throwable throwable) {
        // Transport errors end here with the generic server/network error; a call cancelled by
        // onScreenPause is ignored.
        if (call.isCanceled()) return;
        view.dismissProgress(RequestType.REWARD_STORES);
        view.onServerNetworkIssue(RequestType.REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
