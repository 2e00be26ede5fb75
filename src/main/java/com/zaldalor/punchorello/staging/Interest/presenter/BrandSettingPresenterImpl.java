/*
 * Fetches a customer's brand settings over Retrofit and reports the outcome to a BrandSettingView.
 * request() stores the request, shows progress and enqueues the call with this object as its
 * callback; onResponse then branches on the HTTP result and on the body's status string. On
 * AUTH_FAIL it asks an ExtendLoginPresenter, with this object as its view, to renew the login, and
 * onExtendLoginSuccess resends the stored request through the same ApiService. The loginExtended
 * flag, reset by each request(), allows one renewal per request.
 */
package com.zaldalor.punchorello.staging.Interest.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingResponse;
import com.zaldalor.punchorello.staging.Interest.view.BrandSettingView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandSettingPresenterImpl implements BrandSettingPresenter,ExtendLoginView,Callback<BrandSettingResponse> {

    /**
     * Built in request() and reused by onExtendLoginSuccess, so a resend needs request() to have
     * run first.
     */
    ApiService apiService;
    /**
     * The call in flight, kept so onScreenPause can cancel it; each resend replaces it because a
     * Retrofit call can be executed only once.
     */
    Call<BrandSettingResponse> call;
    private BrandSettingView view;
    private BrandSettingRequest brandSettingRequest;
    private boolean loginExtended;

    public BrandSettingPresenterImpl(BrandSettingView view) {
        this.view = view;
    }

    @Override
    public void request(BrandSettingRequest brandSettingRequest) {
        this.brandSettingRequest=brandSettingRequest;
        // Reset so that every new request gets its own single login renewal.
        loginExtended = false;

        view.showProgress(RequestType.CUSTOMER_BRAND_SETTING);

        OkHttpClient client = new OkHttpClientFactory().build();

        apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.customerBrandSetting(brandSettingRequest);

        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        // Null until request() has run, so a pause before any request only dismisses the progress.
        if(call!=null){call.cancel();}
    }

    @Override
    public void onResponse(Call<BrandSettingResponse> call, Response<BrandSettingResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed before the status is checked, so it is already gone when an
            // AUTH_FAIL starts the renewal and the resend.
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            // Status checks ignore case, so "ok" or "Ok" count as success just like "OK".
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                List<CommunicationSetting> communicationSettings = response.body().getData().getCommunication_settings();
                // Both lists come from the same getter, so the view's first two arguments are the
                // same list object; the interests are passed twice the same way.
                List<CommunicationSetting> communicationSettings2 = response.body().getData().getCommunication_settings();

                // The ErrorInfo carries the reply's message and status even on success.
                view.onCustomerBrandSettingSuccess(communicationSettings,communicationSettings2,response.body().getData().getInterests(),response.body().getData().getInterests(),
                        new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.CUSTOMER_BRAND_SETTING,
                        new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // The renewal credentials come from the user profile JSON held in GlobalState, not
                // from the stored request.
                CustomerProfile2 customerProfile2 = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                        CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile2.getAuth_key(),
                        customerProfile2.getContact_id()));
            } else {
                // Any other status, including a repeated AUTH_FAIL, is reported as a generic
                // server/network issue.
                view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING,
                        new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        } else {
            // An HTTP code outside 200 to 299 gets the same generic error as a transport failure.
            view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
            view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING,
                    new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<BrandSettingResponse> call, Throwable t) {
        // Transport errors such as a lost connection or a timeout end here; the Throwable is not
        // passed to the view.
        view.dismissProgress(RequestType.CUSTOMER_BRAND_SETTING);
        view.onServerNetworkIssue(RequestType.CUSTOMER_BRAND_SETTING,
                new ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the request stored by request() on a new Call through the ApiService built
        // there; progress is not shown again.
        call = apiService.customerBrandSetting(brandSettingRequest);
        call.enqueue(this);
    }
}
