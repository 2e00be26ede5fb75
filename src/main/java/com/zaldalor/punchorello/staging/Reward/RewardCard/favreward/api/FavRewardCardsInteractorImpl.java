/*
 * Fetches the user's favourite reward cards through Retrofit and reports the outcome to a
 * FavRewardCardsView. request() stores the model and ApiService, then enqueues the call with this
 * object as the callback, and onResponse branches on the reply's status string. The first
 * AUTH_FAIL starts a login extension with this object as the ExtendLoginView, and
 * onExtendLoginSuccess resends the stored request. onScreenPause cancels the pending call, and
 * onFailure ignores that cancellation.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.api;

import com.google.gson.Gson;
import com.zaldalor.callback.ErrorOnlyCallback;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.view.FavRewardCardsView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one favourite cards request and, on its first AUTH_FAIL, retries it once after a
 * successful login extension.
 */
public class FavRewardCardsInteractorImpl implements ErrorOnlyCallback, FavRewardCardsInteractor, ExtendLoginView, Callback<FavRewardCardsResponse> {

    private FavRewardCardsView view;
    private Call<FavRewardCardsResponse> favCall;
    private FavRewardCardsRequest requestModel;
    private ApiService apiService;
    /**
     * Cleared by request() and set on the first AUTH_FAIL, so each request() gets at most one
     * login extension and one retry.
     */
    private boolean loginExtended;

    public FavRewardCardsInteractorImpl(FavRewardCardsView view) {
        this.view = view;
    }

    @Override
    public void request(FavRewardCardsRequest requestModel) {
        this.requestModel = requestModel;
        loginExtended = false;
        view.showProgress(RequestType.FAV_REWARD_CARDS);
        // The client and ApiService are rebuilt on each request(). onExtendLoginSuccess reuses the
        // stored ApiService and requestModel, so it needs request() to have run first.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory
                .build(client)
                .create(ApiService.class);
        favCall = apiService.favRewardCards(requestModel);
        favCall.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);

        // favCall is null before the first request(). A canceled Retrofit call ends in onFailure,
        // where the canceled check keeps it from reporting an error.
        if(favCall != null){
            favCall.cancel();
        }
    }

    /**
     * Each ErrorOnlyCallback method dismisses progress and forwards the ErrorInfo to the view
     * under FAV_REWARD_CARDS.
     */
    @Override
    public void onInvalidResponse(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onInvalidResponse(RequestType.FAV_REWARD_CARDS, errorInfo);
    }

    @Override
    public void onServerNetworkIssue(ErrorInfo errorInfo) {
        view.dismissProgress(RequestType.FAV_REWARD_CARDS);
        view.onServerNetworkIssue(RequestType.FAV_REWARD_CARDS, errorInfo);
    }

    /**
     * A new Call is built because a Retrofit Call executes only once. loginExtended stays true, so
     * an AUTH_FAIL reply to the retry is not retried again.
     */
    @Override
    public void onExtendLoginSuccess() {
        favCall = apiService.favRewardCards(requestModel);
        favCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<FavRewardCardsResponse> call, Response<FavRewardCardsResponse> response) {
        // A non-2xx HTTP code skips the status checks. Statuses match case-insensitively, so "ok"
        // counts as OK.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.MY_WALLET);
                view.onFavRewardCardsSuccess(response.body().getData());
            } else {
                if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                    loginExtended = true;
                    // Session expired: extend the login, the request is retried in onExtendLoginSuccess
                    ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                    CustomerProfile2 customerProfile;
                    Gson gson = new Gson();
                    // The stored user info is JSON, parsed into CustomerProfile2 to get the auth
                    // key and contact id for the extension request.
                    customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                    presenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
                } else {
                    // Reached for any status other than OK or a first AUTH_FAIL. FAIL means there
                    // are no favourite cards, and everything else, a repeated AUTH_FAIL included,
                    // becomes a server/network issue.
                    if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                        view.dismissProgress(RequestType.MY_WALLET);
                        view.onNoFavRewardCards(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                    } else {
                        view.dismissProgress(RequestType.MY_WALLET);
                        view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
                    }
                }
            }
        } else {
            view.dismissProgress(RequestType.MY_WALLET);
            view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Transport errors end in a server/network issue unless the call was canceled, in which case
     * onScreenPause has already dismissed the progress.
     */
    @Override
    public void onFailure(Call<FavRewardCardsResponse> call, Throwable th) {
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.MY_WALLET);
        view.onServerNetworkIssue(RequestType.MY_WALLET, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
