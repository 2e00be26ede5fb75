/*
 * Sends a preferred-location request and routes the reply to the view. request() shows progress,
 * builds a Retrofit ApiService over a new OkHttp client, keeps the resulting Call and enqueues it
 * with this object as the callback. Retrofit then calls onResponse or onFailure, and both dismiss
 * progress before reporting one of three outcomes to the view. The stored call is shared with
 * onScreenPause, which cancels it when the screen pauses.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.presenter;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.view.PreferredLocationView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreferredLocationPresenterImpl implements PreferredLocationPresenter, Callback<SetPreferredLocationResponse> {
    private PreferredLocationView view;
    private SetPreferredLocationRequest requestBody;
    private ApiService apiService;
    /**
     * Latest enqueued call; it is null until request() runs, which is why onScreenPause checks it
     * before cancelling.
     */
    Call<SetPreferredLocationResponse> call;

    public PreferredLocationPresenterImpl(PreferredLocationView view) {
        this.view = view;
    }


    /**
     * Dismisses progress first, then cancels any pending call; a null call means no request was
     * ever made.
     */
    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
        if (call != null)
            call.cancel();
    }

    public void request(SetPreferredLocationRequest requestBody) {
        this.requestBody = requestBody;
        view.showProgress(RequestType.SET_PREFERRED_LOCATION);

        // Every request builds a new client and Retrofit instance, so apiService is replaced on
        // each call.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();

        apiService = retrofitFactory.build(okHttpClient).create(ApiService.class);
        call = apiService.setPreferredLocation(requestBody);

        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetPreferredLocationResponse> call, Response<SetPreferredLocationResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case, so "ok" or "Ok" also count as success; even on
            // success the server's message and status are wrapped in an ErrorInfo for the view.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onPreferredLocationSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onInvalidResponse(RequestType.SET_PREFERRED_LOCATION, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else {
                // Any other status string, an empty one included, is reported as a server or
                // network issue rather than as an invalid response.
                view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
                view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // Non-2xx HTTP codes get the same fixed ErrorInfo as a transport failure.
            view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
            view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SetPreferredLocationResponse> call, Throwable throwable) {
        // Retrofit calls this when no HTTP response was obtained, and the view sees the same fixed
        // message as for a bad status.
        view.dismissProgress(RequestType.SET_PREFERRED_LOCATION);
        view.onServerNetworkIssue(RequestType.SET_PREFERRED_LOCATION, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
