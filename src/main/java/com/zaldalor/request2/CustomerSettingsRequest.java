/*
 * Loads customer settings for a ContactAuthRequest and reports them to a CustomerSettingsListener
 * under GET_CUSTOMER_SETTINGS. When the server answers AUTH_FAIL, it renews the login and retries
 * once. request stores the argument, resets loginExtended, builds the ApiService and enqueues the
 * call. onResponse may then start an ExtendLoginPresenterImpl with this object as its view, and
 * that presenter's onExtendLoginSuccess callback re-sends the stored request through the same
 * apiService. The request, apiService and call fields are shared across these steps, so request
 * must run before onExtendLoginSuccess can work.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.CustomerSettingsListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.RewardRequestView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.ContactAuthRequest;
import com.zaldalor.response.GetCustomerSettingsResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSettingsRequest implements RewardRequestView, ExtendLoginView, Callback<GetCustomerSettingsResponse> {

    CustomerSettingsListener view;
    Call<GetCustomerSettingsResponse> call;
    ContactAuthRequest request;
    ApiService apiService;
    /**
     * Becomes true once a login extension has been started for the current request. request resets
     * it, which limits each request to a single retry.
     */
    private boolean loginExtended;

    public CustomerSettingsRequest(CustomerSettingsListener view){
        this.view = view;
    }

    @Override
    public void request(ContactAuthRequest request) {
        view.showProgress(RequestType.GET_CUSTOMER_SETTINGS);
        this.request = request;
        loginExtended = false;
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getCustomerSettings(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        if(call!=null) call.cancel();
    }

    @Override
    public void onResponse(Call<GetCustomerSettingsResponse> call, Response<GetCustomerSettingsResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before the status is examined. It is therefore already hidden
            // during a login extension, and the retry does not show it again.
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.onGetCustomerSettingsSuccess(response.body().getData());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                Gson gson = new Gson();
                CustomerProfile2 customerProfile = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")){
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
            else{
                view.onInvalidResponse(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
            view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GetCustomerSettingsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_CUSTOMER_SETTINGS);
        view.onServerNetworkIssue(RequestType.GET_CUSTOMER_SETTINGS, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // A Retrofit Call can be executed only once, so a new one is made from the saved request.
        // Storing it in call lets onScreenPause cancel the retry too.
        call = apiService.getCustomerSettings(request);
        call.enqueue(this);
    }
}
