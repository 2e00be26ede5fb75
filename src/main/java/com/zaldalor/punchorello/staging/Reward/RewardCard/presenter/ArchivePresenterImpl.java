/*
 * Sends the archive request through Retrofit and turns the reply into ArchiveView callbacks.
 * request stores the request, resets the one-retry flag, shows progress and enqueues a call, with
 * this object as its Callback. An AUTH_FAIL status triggers one login extension through
 * ExtendLoginPresenterImpl, and onExtendLoginSuccess enqueues the stored request again on the
 * stored apiService. Every outcome except a cancelled call dismisses progress before reporting
 * success, no cards, an invalid response or a server/network issue.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.view.ArchiveView;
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

public class ArchivePresenterImpl implements ArchivePresenter, ExtendLoginView, Callback<ArchiveResponse> {

    private ArchiveView view;
    /**
     * The latest call: replaced by onExtendLoginSuccess and cancelled by onScreenPause.
     */
    private Call<ArchiveResponse> call;
    /**
     * Kept from request so the retry after a login extension can reuse it; request must run before
     * onExtendLoginSuccess.
     */
    private ApiService apiService;
    private ArchiveRequest archiveRequest;
    /**
     * Allows at most one login extension per request() call. A second AUTH_FAIL falls to the last
     * branch and reports a server/network issue.
     */
    private boolean loginExtended;

    public ArchivePresenterImpl(ArchiveView view) {
        this.view = view;
    }

    @Override
    public void request(ArchiveRequest rewardCardRequest) {
        this.archiveRequest = rewardCardRequest;
        loginExtended = false;
        // Progress shown here is hidden by each reply branch and by onFailure, except for a
        // cancelled call, where onScreenPause hides it.
        view.showProgress(RequestType.MY_ARCHIVE);
        // A new client and Retrofit instance are built for every request.
        OkHttpClient httpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(httpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.myArchive(rewardCardRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Only the latest call is cancelled; a cancelled call reports through onFailure, which
        // does not show the network-issue state for it.
        view.dismissProgress(RequestType.MY_ARCHIVE);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends the request stored by request() unchanged. loginExtended stays true, so a repeated
     * AUTH_FAIL does not extend the login again.
     */
    @Override
    public void onExtendLoginSuccess() {
        call = apiService.myArchive(archiveRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ArchiveResponse> call, Response<ArchiveResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                view.onMyArchiveSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                /* Session expired: extend the login, the request is repeated in onExtendLoginSuccess */
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The auth key and contact id for the extension are read fresh from GlobalState,
                // not from the stored request.
                CustomerProfile2 profile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(profile.getAuth_key(),profile.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                // A FAIL status with null or empty data means no cards. For example, status "fail"
                // with data [] calls onNoRewardCards with the reply's message and status, while
                // FAIL with cards present is reported as an invalid response.
                if (response.body().getData() == null || response.body().getData().size() == 0) {
                    view.onNoRewardCards(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }
                else {
                    view.dismissProgress(RequestType.MY_ARCHIVE);
                    view.onInvalidResponse(RequestType.MY_ARCHIVE, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                }
            } else {
                view.dismissProgress(RequestType.MY_ARCHIVE);
                view.onServerNetworkIssue(RequestType.MY_ARCHIVE, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.MY_ARCHIVE);
            view.onServerNetworkIssue(RequestType.MY_ARCHIVE,new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<ArchiveResponse> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        // Failures other than cancellation, such as no connection or a body that Gson cannot
        // parse, are reported as a server/network issue.
        view.dismissProgress(RequestType.MY_ARCHIVE);
        view.onServerNetworkIssue(RequestType.MY_ARCHIVE,new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
