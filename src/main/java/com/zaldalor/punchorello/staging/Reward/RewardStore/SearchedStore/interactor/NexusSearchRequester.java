/*
 * Runs a Nexus reward store search through Retrofit and turns each outcome into one callback on a
 * NexusSearchView. request saves the request, clears the retry flag, shows progress and enqueues
 * the call with this object as the Callback. An AUTH_FAIL status starts one login extension, and
 * onExtendLoginSuccess then resends the saved request through the kept apiService, so request must
 * run first. onScreenPause hides progress and cancels whichever call is current.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchResponse;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.NexusSearchView;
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

public class NexusSearchRequester extends ContextWrapper implements NexusSearchInteractor,
        ExtendLoginView, Callback<SearchResponse> {

    private NexusSearchView view;
    private ApiService apiService;
    /**
     * Holds the latest call, which a retry replaces, so onScreenPause cancels the one currently in
     * flight.
     */
    private Call<SearchResponse> call;
    private SearchRequest searchRequest;
    /**
     * Set when an AUTH_FAIL has already started a login extension, so a second AUTH_FAIL for the
     * same request falls through to the server/network branch instead of extending again.
     */
    private boolean loginExtended;

    public NexusSearchRequester(Context context, NexusSearchView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void request(SearchRequest searchRequest) {
        this.searchRequest = searchRequest;
        // Reset here so every new search may extend the login once.
        loginExtended = false;

        view.showProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);

        // A fresh client and Retrofit instance are built per request, and apiService is kept in
        // the field because onExtendLoginSuccess reuses it.
        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.searchNexusRewardStore(searchRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        // Stays null until request has run.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Depends on apiService and searchRequest set by request; loginExtended stays true, so
        // this resent search cannot extend the login again.
        call = apiService.searchNexusRewardStore(searchRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
        // Non-2xx HTTP codes skip the status checks and go to the final else branch.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                view.onSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // Progress is not dismissed here, so the spinner stays up through the extension
                // and the resent search.
                ExtendLoginPresenter extendLoginPresenter =
                        new ExtendLoginPresenterImpl(this);
                // The auth key and contact id come from the user info JSON held in GlobalState.
                CustomerProfile2 customerProfile2 = new Gson()
                        .fromJson(GlobalState.instance.getValidUserInfo(),
                                CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile2
                        .getAuth_key(), customerProfile2.getContact_id()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // FAIL with an empty but present list means no stores matched; FAIL with a null or
                // non-empty list is treated as an invalid response. Progress is dismissed in
                // either branch.
                view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                if(response.body().getData()!=null && response.body().getData().size()==0){
                    view.onNoRewardStore(new ErrorInfo(response.body().getMessage(),
                            response.body().getStatus()));
                }else {
                    view.onInvalidResponse(RequestType.SEARCH_NEXUS_REWARD_STORE, new ErrorInfo(response
                            .body().getMessage(), response.body().getStatus()));
                }
            }else{
                // Any other status, such as an AUTH_FAIL after the one extension, is shown as a
                // server/network issue.
                view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
                view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE,
                        new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
            view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SearchResponse> call, Throwable t) {
        // Calls that fail without a usable response get the same message as a non-2xx reply.
        view.dismissProgress(RequestType.SEARCH_NEXUS_REWARD_STORE);
        view.onServerNetworkIssue(RequestType.SEARCH_NEXUS_REWARD_STORE,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

    }
}
