/*
 * Searches reward stores through the searchRewardStore endpoint and reports the outcome to a
 * SearchView under RequestType.SEARCH_REWARD_STORE. request saves the request, clears the retry
 * flag, shows progress and enqueues the call with this object as the Callback. An AUTH_FAIL status
 * triggers one login extension, after which onExtendLoginSuccess resends the saved request with
 * the kept apiService, so request must run first. onScreenPause hides progress and cancels the
 * current call.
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
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.SearchView;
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

public class SearchRequester extends ContextWrapper implements SearchInteractor,
        ExtendLoginView, Callback<SearchResponse> {

    private SearchView view;
    private ApiService apiService;
    /**
     * Holds the most recent call, which a retry overwrites, so onScreenPause cancels the live one.
     */
    private Call<SearchResponse> call;
    private SearchRequest searchRequest;
    /**
     * True once an AUTH_FAIL has started a login extension for this request; a further AUTH_FAIL
     * then reaches the server/network branch.
     */
    private boolean loginExtended;

    public SearchRequester(Context context, SearchView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void request(SearchRequest searchRequest) {
        this.searchRequest = searchRequest;
        // Cleared per search so each search gets one extension attempt.
        loginExtended = false;

        view.showProgress(RequestType.SEARCH_REWARD_STORE);

        OkHttpClientFactory factory = new OkHttpClientFactory();
        OkHttpClient client = factory.build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        // Kept in a field because onExtendLoginSuccess reissues the search through it instead of
        // building a new client.
        apiService = retrofit.create(ApiService.class);
        call = apiService.searchRewardStore(searchRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
        // Stays null until request runs.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // The retry leaves loginExtended set, so another AUTH_FAIL will not extend the login
        // again.
        call = apiService.searchRewardStore(searchRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
        // Only 2xx responses reach the status checks.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                 view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                 view.onSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress stays visible while the login is extended and the search is resent.
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter =
                        new ExtendLoginPresenterImpl(this);
                CustomerProfile2 customerProfile2 = new Gson()
                        .fromJson(GlobalState.instance.getValidUserInfo(),
                                CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile2
                        .getAuth_key(), customerProfile2.getContact_id()));
            }else if(response.body().getStatus().equalsIgnoreCase("FAIL")) {
                // An empty but present list means no matching stores, while a null or non-empty
                // list with FAIL is treated as an invalid response; progress is dismissed in both
                // branches.
                if(response.body().getData()!=null && response.body().getData().size()==0){
                    view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                    view.onNoRewardStore(new ErrorInfo(response
                            .body().getMessage(), response.body().getStatus()));
                } else {
                    view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                    view.onInvalidResponse(RequestType.SEARCH_REWARD_STORE, new ErrorInfo(response
                            .body().getMessage(), response.body().getStatus()));
                }
            }else {
                // Unknown statuses and a repeated AUTH_FAIL end here.
                view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
                view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE,
                        new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
            view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SearchResponse> call, Throwable t) {
        // Calls that fail without a usable response land here and get the same error text as a
        // non-2xx reply.
        view.dismissProgress(RequestType.SEARCH_REWARD_STORE);
        view.onServerNetworkIssue(RequestType.SEARCH_REWARD_STORE,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

    }
}
