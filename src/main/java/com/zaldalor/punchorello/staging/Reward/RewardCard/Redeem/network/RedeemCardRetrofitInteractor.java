/*
 * Sends a RedeemCardRequest through a Retrofit client built fresh on each request and receives the
 * result on itself as the Callback. The request, the authRetried flag and the live Call are shared
 * between request, onResponse and onExtendLoginSuccess. onExtendLoginSuccess reuses the apiService
 * created in request, so request must run first. Every branch that ends the exchange dismisses
 * progress before telling the view.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.network;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.common.RequestType;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardResponse;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs the redeem call and maps each outcome onto the view. On the first AUTH_FAIL it extends the
 * login and then replays the same request once.
 */
public class RedeemCardRetrofitInteractor implements RedeemCardInteractor, ExtendLoginView, Callback<RedeemCardResponse> {
    private RedeemCardView listener;
    /**
     * Kept so the same body can be sent again after the login is extended.
     */
    private RedeemCardRequest pendingRequest;
    /**
     * Reset on each new request, so the replay happens at most once per request.
     */
    private boolean authRetried;
    ApiService apiService;
    /**
     * Always the latest call, including a replay; this is the call onScreenPause cancels.
     */
    Call<RedeemCardResponse> call;

    public RedeemCardRetrofitInteractor(RedeemCardView listener) {
        this.listener = listener;
    }



    @Override
    public void request(RedeemCardRequest request) {
        // Progress is shown before the call is built, and each terminal branch of onResponse and
        // onFailure dismisses it.
        listener.showProgress(RequestType.REDEEM_CARD_BY_CLIENT);
        pendingRequest = request;
        authRetried = false;
        OkHttpClient okClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okClient);
        apiService = retrofit.create(ApiService.class);
         call = apiService.redeemCardByClient(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Retrofit reports a cancelled call to onFailure, which dismisses progress and shows the
        // network issue message.
        if (call != null)
            call.cancel();
    }

    // retries the pending request once the session has been extended
    @Override
    public void onExtendLoginSuccess() {
        // If the replay also returns AUTH_FAIL, authRetried is already true, so that reply falls
        // to the final else and reaches onInvalidResponse.
        call = apiService.redeemCardByClient(pendingRequest);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<RedeemCardResponse> call, Response<RedeemCardResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case, and only "OK" counts as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                listener.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                listener.onRedeemCardByClientSuccess(response.body());

            } else if (!authRetried && response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // session expired: extend login, progress stays until the retry completes
                authRetried = true;
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                // The credentials for extending the login come from the JSON string held in
                // GlobalState, not from the pending request.
                CustomerProfile2 user = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(user.getAuth_key(), user.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("Server/Network Issue")) {
                listener.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                listener.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue",
                        "Server/Network Issue"));
            } else {
                listener.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
                // Any other status passes the server's message and status through in a new
                // ErrorInfo.
                listener.onInvalidResponse(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo(response.body().getMessage(),
                        response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP reply gets the same generic server/network message as a transport
            // failure.
            listener.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
            listener.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue",
                    "Server/Network Issue"));
        }


    }

    @Override
    public void onFailure(Call<RedeemCardResponse> call, Throwable t) {
        // Transport errors and cancelled calls end here.
        listener.dismissProgress(RequestType.REDEEM_CARD_BY_CLIENT);
        listener.onServerNetworkIssue(RequestType.REDEEM_CARD_BY_CLIENT, new ErrorInfo("Server/Network Issue",
                "Server/Network Issue"));
    }

}
