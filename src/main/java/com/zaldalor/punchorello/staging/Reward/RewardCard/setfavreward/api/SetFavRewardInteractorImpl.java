package com.zaldalor.punchorello.staging.Reward.RewardCard.setfavreward.api;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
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
 * It implements ExtendLoginView, but onResponse never starts a login extension, so AUTH_FAIL comes
 * back as an invalid response.
 */
public class SetFavRewardInteractorImpl implements SetFavRewardInteractor, ExtendLoginView, Callback<SetFavRewardResponse> {
    private String isFavorite;
    private Call<SetFavRewardResponse> setFavCall;
    private ApiService apiService;
    private SetFavRewardRequest requestModel;

    private FavoriteRewardCallback view;

    public SetFavRewardInteractorImpl(FavoriteRewardCallback view) {
        this.view = view;
    }

    @Override
    public void request(SetFavRewardRequest requestModel) {
        // Saved before sending so success can report which state was set, since the reply carries
        // no flag.
        isFavorite = requestModel.getIs_favorite();
        this.requestModel = requestModel;
        view.showProgress(RequestType.SET_FAV_REWARD);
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

    @Override
    public void onExtendLoginSuccess() {
        setFavCall = apiService.setFavReward(requestModel);
        setFavCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetFavRewardResponse> call, Response<SetFavRewardResponse> response) {
        if (response.isSuccessful()){
            // Progress is dismissed once for every successful HTTP response, whatever the status.
            view.dismissProgress(RequestType.SET_FAV_REWARD);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.onSetFavRewardSuccess(isFavorite, response.body());
            } else {
                // Matches the status text that this code also uses for network errors; any other
                // non-OK status counts as invalid.
                if(response.body().getStatus().equalsIgnoreCase("Server/Network Issue")){
                    view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, response.body());
                } else {
                    view.onInvalidResponse(RequestType.SET_FAV_REWARD, response.body());
                }
            }
        } else {
            view.dismissProgress(RequestType.SET_FAV_REWARD);
            view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SetFavRewardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.SET_FAV_REWARD);
        view.onServerNetworkIssue(RequestType.SET_FAV_REWARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
