/*
 * Sends one customer-setting update with Retrofit and reports the result to a SettingsView.
 * request keeps the SettingsRequest, builds a fresh HTTP client and ApiService, and enqueues the
 * call with this object as callback. An AUTH_FAIL reply starts one login extension with this
 * object as ExtendLoginView, and onExtendLoginSuccess resends the saved request on the same
 * ApiService. onScreenPause dismisses progress and cancels the current call.
 */
package com.zaldalor.punchorello.staging.settings.api;

import static com.zaldalor.common.RequestType.SET_CUSTOMER_SETTING;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.settings.model.SettingsRequest;
import com.zaldalor.punchorello.staging.settings.model.SettingsStatus;
import com.zaldalor.punchorello.staging.settings.view.SettingsView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SettingsInteractorImpl implements ExtendLoginView, SettingsInteractor, Callback<SettingsStatus> {
    private Call<SettingsStatus> call;
    private ApiService apiService;
    private SettingsRequest settingRequest;
    private SettingsView view;
    /**
     * Caps login extension at one per request; request() resets it.
     */
    private boolean loginExtended;

    public SettingsInteractorImpl(SettingsView view) {
        this.view = view;
    }

    @Override
    public void request(SettingsRequest settingRequest) {
        this.settingRequest = settingRequest;
        loginExtended = false;
        view.showProgress(SET_CUSTOMER_SETTING);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.setCustomerSetting(settingRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(SET_CUSTOMER_SETTING);
        if (call != null)
            call.cancel();
    }

    @Override
    public void onExtendLoginSuccess() {
        // Needs the apiService from an earlier request(). The resent call returns through
        // onResponse with loginExtended already true.
        call = apiService.setCustomerSetting(settingRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SettingsStatus> call, Response<SettingsStatus> response) {
        if (response.isSuccessful()) {
            // Status matching ignores case. On success the view gets the server's message and
            // status wrapped in an ErrorInfo.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(SET_CUSTOMER_SETTING);
                view.onSetCustomerSettingSuccess(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                String data = GlobalState.instance.getValidUserInfo();
                CustomerProfile2 customerProfile2 = new Gson().fromJson(data, CustomerProfile2.class);

                ExtendLoginRequest requestModel = new ExtendLoginRequest(customerProfile2.getAuth_key(), customerProfile2.getContact_id());

                extendLoginPresenter.extendLogin(requestModel);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                view.dismissProgress(SET_CUSTOMER_SETTING);
                view.onInvalidResponse(SET_CUSTOMER_SETTING, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(SET_CUSTOMER_SETTING);
                view.onServerNetworkIssue(SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(SET_CUSTOMER_SETTING);
            view.onServerNetworkIssue(SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }


    @Override
    public void onFailure(Call<SettingsStatus> call, Throwable throwable) {
        // Runs for every failure, including a call cancelled by onScreenPause, and always reports
        // a server/network issue.
        view.dismissProgress(SET_CUSTOMER_SETTING);
        view.onServerNetworkIssue(SET_CUSTOMER_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

}
