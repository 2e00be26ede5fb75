/*
 * Sends a set-favourite request through Retrofit and reports to a FavoriteRewardCallback.
 * request() records the is_favorite value and the ApiService, then enqueues the call. On success,
 * onResponse passes the recorded flag to the callback together with the reply.
 * onExtendLoginSuccess resends the stored request, and onScreenPause cancels whatever call is
 * pending.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback.FavoriteRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.model.SetFavRewardResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On the first AUTH_FAIL it extends the login and then sends the same request again; a second
 * AUTH_FAIL comes back as an invalid response.
 */
public class SetFavRewardInteractorImpl implements SetFavRewardInteractor, ExtendLoginView, Callback<SetFavRewardResponse> {
    /**
     * Copy of the request's is_favorite, taken in request() and handed back to the callback on
     * success.
     */
    private String isFavorite;
    private Call<SetFavRewardResponse> setFavCall;
    private ApiService apiService;
    private SetFavRewardRequest requestModel;
    /**
     * Reset by request() and set on the first AUTH_FAIL, so only one login extension and retry
     * happens per request().
     */
    private boolean loginExtended;

    private FavoriteRewardCallback view;

    public SetFavRewardInteractorImpl(FavoriteRewardCallback view) {
        this.view = view;
    }

    @Override
    public void request(SetFavRewardRequest requestModel) {
        isFavorite = requestModel.getIs_favorite();
        this.requestModel = requestModel;
        loginExtended = false;
        view.showProgress(RequestType.SET_FAV_REWARD);
        // A fresh client and ApiService are built on each request(). onExtendLoginSuccess reuses
        // the stored ApiService and request model, so it depends on request() running first.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient client = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        apiService = retrofitFactory
                .build(client)
                .create(ApiService.class);
        setFavCall = apiService.setFavReward(requestModel);
        setFavCall.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_FAV_REWARD);

        if(setFavCall != null){
            setFavCall.cancel();
        }
    }

    /**
     * A new Call is needed because a Retrofit Call executes only once. The retry's reply comes
     * back through onResponse with loginExtended still true.
     */
    @Override
    public void onExtendLoginSuccess() {
        setFavCall = apiService.setFavReward(requestModel);
        setFavCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetFavRewardResponse> call, Response<SetFavRewardResponse> response) {
        if (response.isSuccessful()){
            // Progress is dismissed for every 2xx reply before the status is checked, including
            // the AUTH_FAIL that starts a login extension.
            view.dismissProgress(RequestType.SET_FAV_REWARD);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.onSetFavRewardSuccess(isFavorite, response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // onExtendLoginSuccess resends the stored request once the login is extended.
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                CustomerProfile2 customer = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(customer.getAuth_key(), customer.getContact_id()));
            } else {
                // Here the reply itself is the ErrorInfo passed on. A status of "Server/Network
                // Issue" goes to onServerNetworkIssue, and anything else, a second AUTH_FAIL
                // included, goes to onInvalidResponse.
                if(response.body().getStatus().equalsIgnoreCase("Server/Network Issue")){
                    view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, response.body());
                } else {
                    view.onInvalidResponse(RequestType.SET_FAV_REWARD, response.body());
                }
            }
        } else {
            // A non-2xx HTTP code gets a generic ErrorInfo because the body is not read.
            view.dismissProgress(RequestType.SET_FAV_REWARD);
            view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Transport failures report the same generic server/network issue as a non-2xx code.
     */
    @Override
    public void onFailure(Call<SetFavRewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_FAV_REWARD);
        view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
